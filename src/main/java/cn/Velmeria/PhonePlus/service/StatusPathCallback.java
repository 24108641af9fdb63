/*
 * Parses a reply of the form {status, path} and reports to requestListener.onFlagResult whether
 * status equals "success", along with the path, passing key, requestId and flag through unchanged.
 */
package cn.Velmeria.PhonePlus.service;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 指定响应为:<br>
 * <code>{"status":"", "path": ""}</code>
 */
class StatusPathCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final String key;
    final int requestId;
    final int flag;

    StatusPathCallback(PhonePlusApi owner, String key, int requestId, int flag) {
        this.owner = owner;
        this.key = key;
        this.requestId = requestId;
        this.flag = flag;
    }

    @Override
    public void onResult(String error) {
        try {
            // A null or empty body, or one that is not valid JSON, falls through to a failure
            // report with a null path.
            if (!TextUtils.isEmpty(error)) {
                JSONObject result = new JSONObject(error);
                String status = result.optString("status");
                String path = result.optString("path");

                // The match is exact and case-sensitive; any other status, including a missing one
                // read as an empty string, counts as failure but still carries the path.
                boolean success = "success".equals(status);
                owner.requestListener.onFlagResult(key, requestId, success, path, flag);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.requestListener.onFlagResult(key, requestId, false, null, flag);
    }
}
