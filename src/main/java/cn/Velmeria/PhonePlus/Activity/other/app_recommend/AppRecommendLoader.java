/*
 * Base HTTP handler for one page of recommendations. createRequest builds the request from the
 * stored task flag and page; onParsed maps the JSON with Gson and reports the result code, finish
 * state and entries. Parse failures and error codes both end in onRecommendLoaded with the flag,
 * the code, not finished and a null list. Subclasses choose where results go.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public abstract class AppRecommendLoader extends JsonHttpResponseHandler {
    private int                                 page;
    private String                              taskFlag;

    public abstract void onRecommendLoaded(String taskFlag, int result, boolean isFinished, ArrayList<AppRecommendAct.AppRecommendInfo> list);

    public AppRecommendLoader(String taskFlag, int page) {
        this.page = page;
        this.taskFlag = taskFlag;
    }

    @Override
    protected BaseRequest createRequest() {
        return new AppRecommendRequest(this, taskFlag, page);
    }

    @Override
    public void onParsed(JsonElement jsonElement) {
        try {
            AppRecommendResponse response = new Gson().fromJson(jsonElement, AppRecommendResponse.class);
            onRecommendLoaded(taskFlag, response.result, response.isFinished(), response.list);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures take the same path as network errors, with a fixed code.
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onRecommendLoaded(taskFlag, errorCode, false, null);
    }
}
