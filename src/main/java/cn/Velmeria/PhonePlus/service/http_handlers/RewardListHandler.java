/*
 * Loads rewards with op 2021 under a caller-chosen task ID and passes them to onRewardsLoaded. The
 * query is built once in the constructor and reused by getParams.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Loads the reward list (op 2021).
 */
public abstract class RewardListHandler extends JsonHttpResponseHandler {
    private String taskId;

    private CommonJsonParams params;

    /**
     * If building the query throws, the exception is swallowed and getParams posts whatever params
     * holds.
     */
    public RewardListHandler(String taskId) {
        this.taskId = taskId;

        try {
            params = new CommonJsonParams();
            params.put("op_type", 2021);
            params.put("task_id", taskId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onParsed(JsonElement json) {
        try {
            RewardListResponse response = new Gson().fromJson(json, RewardListResponse.class);
            // On success the task ID comes from the reply, not from the constructor; a null reply
            // throws here and is reported as -268435459.
            onRewardsLoaded(response.taskId, response.code, response.rewards);
        } catch (Exception e) {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Errors report the constructor's task ID with a null list.
        onRewardsLoaded(taskId, errorCode, null);
    }

    @Override
    public String getUrl() {
        return "http://pws.callapp.example/";
    }

    @Override
    public HttpPostParams getParams() {
        HttpPostParams httpParams = new HttpPostParams();
        httpParams.put("json", params);
        return httpParams;
    }

    /**
     * Called when user rewards loaded.
     */
    public abstract void onRewardsLoaded(String taskId, int errorCode, ArrayList<RewardInfo> rewards);
}
