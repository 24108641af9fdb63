/*
 * Splits the login config response into its token value and its "info", "d_cfg" and "other_cfg"
 * objects, and always reports them with a status through onJsonResponse.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginConfigCallback implements StringResultCallback {
    final PhonePlusApi owner;

    LoginConfigCallback(final PhonePlusApi owner) { this.owner = owner; }

    @Override
    public void onResult(String response) {
        int code = PhonePlusApi.toErrorCode(response);
        int bool = 0;
        JSONObject object = null;
        JSONObject userConfig = null;
        JSONObject otherConfig = null;
        if (code == 0)
            try {
                JSONObject result = new JSONObject(response);
                if (result != null) {
                    // optInt gives 0 for a missing token, and optJSONObject gives null for a
                    // missing or non-object key, so the listener must accept nulls even with code
                    // 0.
                    bool = result.optInt("token");
                    object = result.optJSONObject("info");
                    userConfig = result.optJSONObject("d_cfg");
                    otherConfig = result.optJSONObject("other_cfg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only an unparsable body reaches this line; a non-zero toErrorCode skips parsing
                // and goes out unchanged with all three objects null.
                code= -1;
            }
        this.owner.requestListener.onJsonResponse(code, bool, object, userConfig, otherConfig);
    }
}
