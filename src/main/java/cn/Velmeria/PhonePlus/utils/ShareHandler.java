/*
 * Bridge handler that unwraps the nested payload and passes share_type and config, both as
 * strings, to useShare.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONException;
import org.json.JSONObject;

class ShareHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    ShareHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        String dataStr = "";
        try {
            dataStr = new JSONObject(data).optString("data");
            JSONObject json = new JSONObject(dataStr);
            // Missing fields become empty strings, and useShare is still called with them.
            String shareType = json.optString("share_type");
            String config = json.optString("config");

            this.utils.useShare(shareType, config);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
