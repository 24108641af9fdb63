/*
 * Bridge handler that passes the raw "data" string to setActId. A missing field gives an empty
 * string, and invalid JSON is printed and ignored.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONException;
import org.json.JSONObject;

class SetActIdHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    SetActIdHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        try {
            String dataStr = new JSONObject(data).optString("data");
            this.utils.setActId(dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
