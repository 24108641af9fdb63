/*
 * Bridge handler that reads handlerName and title from the nested payload and passes them to
 * useCustomer.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerServiceHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    CustomerServiceHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {

        String dataStr = "";
        try {
            // The outer "data" field holds a second JSON string that is parsed again. If the field
            // is missing, optString gives "", the inner parse throws, and the exception is caught
            // and printed.
            dataStr = new JSONObject(data).optString("data");
            JSONObject json = new JSONObject(dataStr);
            this.utils.useCustomer(json.optString("handlerName"), json
                    .optString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
