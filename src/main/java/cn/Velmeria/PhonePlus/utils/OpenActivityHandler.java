/*
 * Bridge handler that starts an activity, from the bridge's context, named by the class name the
 * page sends.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Intent;

import cn.Velmeria.PhonePlus.Activity.other.OfferWallActivity;

import org.json.JSONException;
import org.json.JSONObject;

class OpenActivityHandler implements cn.Velmeria.PhonePlus.utils.BridgeHandler {

    private final JsBridgeUtils utils;

    OpenActivityHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, cn.Velmeria.PhonePlus.utils.BridgeCallback callback) {


        String dataStr = "";
        try {
            dataStr = new JSONObject(data).optString("data");
            dataStr = new JSONObject(dataStr).optString("name");
            Intent intent = new Intent();
            String name = dataStr;
            // This one name is redirected to OfferWallActivity with KEY_FLAG set to false; any
            // other name is loaded as given.
            if ("cn.Velmeria.PhonePlus.Activity.other.TaskListAct".equals(name)) {
                name = OfferWallActivity.class.getName();
                intent.putExtra("KEY_FLAG", false);
            }
            // An unknown class name or bad JSON is swallowed silently, with no activity started
            // and no reply to the page.
            intent.setClass(this.utils.mContext, Class.forName(name));
            this.utils.mContext.startActivity(intent);
        } catch (JSONException | ClassNotFoundException e) {
        }
    }

}
