/*
 * Reads the code and desc fields of a JSON reply and reports them to the owner's requestListener
 * through onError, keeping any nonzero code from toErrorCode.
 */
package cn.Velmeria.PhonePlus.service;

import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 解析响应中的<code>{"code": int, "desc": string}</code>
 */
class DescResultCallback implements StringResultCallback {

    final PhonePlusApi owner;

    DescResultCallback(PhonePlusApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String error) {
        try {
            int errType = PhonePlusApi.toErrorCode(error);
            String desc = "";
            // When toErrorCode gives a nonzero code, the body is not parsed and the listener gets
            // that code with an empty desc.
            if (errType == 0) {//请求成功
                JSONObject result = new JSONObject(error);
                errType = result.optInt("code");
                desc = result.optString("desc");
            }

            owner.requestListener.onError(errType, desc);
        } catch (JSONException e) {
            // A body that is not valid JSON is reported as code -1 with an empty desc.
            e.printStackTrace();
            owner.requestListener.onError(-1, "");
        }
    }
}
