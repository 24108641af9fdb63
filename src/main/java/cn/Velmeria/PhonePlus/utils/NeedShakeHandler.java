/*
 * Bridge handler that reads the integer "need" from the nested payload and passes it to needShake.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONException;
import org.json.JSONObject;

class NeedShakeHandler implements BridgeHandler {

    private final JsBridgeUtils jsBridgeUtils;

    NeedShakeHandler(JsBridgeUtils jsBridgeUtils) {
        this.jsBridgeUtils = jsBridgeUtils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        try {
            String dataStr = new JSONObject(data).optString("data");
            // optInt yields 0 when "need" is absent or not numeric. A missing outer data field
            // makes the inner parse throw, and that exception is caught.
            int need = new JSONObject(dataStr).optInt("need");
            this.jsBridgeUtils.needShake(need);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
