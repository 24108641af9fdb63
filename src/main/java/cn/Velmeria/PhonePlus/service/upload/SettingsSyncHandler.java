/*
 * Posts message 2200 when a settings sync response reports code 0.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.HandlerManager;

import org.json.JSONObject;

public class SettingsSyncHandler implements ResponseHandler {

    @Override
    public void onProgress(HttpOperation operation, int count) {

    }

    @Override
    public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
        // optInt gives 0 for a missing code, so a response without one also counts as success.
        if (jsonObj.optInt("code") == 0) {
            HandlerManager.getInstance().sendEmptyMessage(2200);
        }
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

}
