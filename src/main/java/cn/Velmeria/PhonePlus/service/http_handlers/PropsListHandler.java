/*
 * Builds the props query once in the constructor and reuses it for every getParams call. onParsed
 * picks the reply shape from the get type, and all outcomes reach onPropsResult with the caller's
 * task ID. The third argument carries the count, or -1 for list replies and errors; the list is
 * null for counts and errors.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.PropsInfo;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Requests the user's props (op 2034). A get type of 1 yields a count, any other a list.
 */
public abstract class PropsListHandler extends JsonHttpResponseHandler {
    private String taskId;
    private int getType;
    private CommonJsonParams params;

    public PropsListHandler(String taskId, int propsId, int propsType, int type) {
        this.taskId = taskId;
        this.getType = type;

        try {
            params = new CommonJsonParams();
            params.put("op_type", 2034);
            params.put("task_id", taskId);
            // Zero or negative IDs and types are left out of the query rather than sent, for both
            // props_id and props_type.
            if (propsId > 0) {
                params.put("props_id", propsId);
            }
            if (propsType > 0) {
                params.put("props_type", propsType);
            }
            params.put("get_type", type);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onParsed(JsonElement json) {
        try {
            if (getType == 1) {
                PropsCountResponse response = new Gson().fromJson(json, PropsCountResponse.class);
                onPropsResult(taskId, response.code, response.count, null);
            } else {
                PropsListResponse response = new Gson().fromJson(json, PropsListResponse.class);
                // A missing data list is iterated as empty, so the callback then gets null props
                // with the server code.
                for (PropsInfo info : response.props != null ? response.props : new ArrayList<PropsInfo>()) {
                    // Each expiry is rewritten in place through TimeUtils.normalizeTimestamp
                    // before the list is handed over.
                    info.setExpired(TimeUtils.normalizeTimestamp(info.getExpired()));
                }
                onPropsResult(taskId, response.code, -1, response.props);
            }
        } catch (Exception e) {
            // Parsing failures, including a null reply that throws on response.code, end in
            // onErrorCode with -268435459.
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onPropsResult(taskId, errorCode, -1, null);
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

    public abstract void onPropsResult(String taskId, int errorCode, int errorCode2, ArrayList<PropsInfo> infoList);
}
