/*
 * Reports that an activity was shared, sending the activity ID and share type with op 2023 under a
 * caller-chosen task ID. All outcomes end in onShareResult, whose arguments put the code first and
 * the task ID second.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reports the sharing of an activity (op 2023).
 */
public abstract class ShareActivityHandler extends JsonHttpResponseHandler {
    private String taskId;

    private CommonJsonParams params;

    /**
     * The query is built once here and reused by getParams; a failing put is swallowed.
     */
    public ShareActivityHandler(String taskId, String act_id, int share_type) {
        this.taskId = taskId;

        try {
            params = new CommonJsonParams();
            params.put("op_type", 2023);
            params.put("task_id", taskId);
            params.put("act_id", act_id);
            params.put("share_type", share_type);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onParsed(JsonElement json) {
        try {
            // The reply is parsed as CallInfoResponse and read only through the BaseResponse code
            // and taskId.
            BaseResponse response = new Gson().fromJson(json, CallInfoResponse.class);
            // On success the task ID is the one in the reply; a null reply throws and becomes
            // -268435459.
            onShareResult(response.code, response.taskId);
        } catch (Exception e) {
            onErrorCode(-268435459);
        }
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

    @Override
    public void onErrorCode(int errorCode) {
        onShareResult(errorCode, taskId);
    }

    /**
     * Called when user share response result.
     */
    public abstract void onShareResult(int errorCode, String taskId);
}
