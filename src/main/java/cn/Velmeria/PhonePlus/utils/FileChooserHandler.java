/*
 * Bridge handler for the page's file-upload request. It unwraps the nested payload, reads url and
 * acceptType, and opens the chooser with a FileChooserCallback that carries the page's callback
 * through to the upload result.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONException;
import org.json.JSONObject;

class FileChooserHandler implements cn.Velmeria.PhonePlus.utils.BridgeHandler {

    private final JsBridgeUtils utils;

    FileChooserHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, cn.Velmeria.PhonePlus.utils.BridgeCallback callback) {
        try {
            JSONObject json = new JSONObject(data);
            String dataStr = json.optString("data");
            json = new JSONObject(dataStr);
            // Unlike optString, getString throws when url or acceptType is missing. In that case
            // the chooser is not opened and the page gets no reply.
            String url = json.getString("url");
            String accept = json.getString("acceptType");
            cn.Velmeria.PhonePlus.utils.FileChooserCallback fileChooserCallback = new cn.Velmeria.PhonePlus.utils.FileChooserCallback(this.utils, this.utils, url,
                    callback);
            this.utils.openFileChooser(fileChooserCallback, accept);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
