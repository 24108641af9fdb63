/*
 * When the map has a uid, stores it as act.bindToken, posts the binding dialog to the UI thread,
 * sends requestPasswordReset with it and type 4, and sets pendingBindType to 4. A null map or a
 * map without uid does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class QqUserInfoCallback implements MapResultCallback {
    final QqAuthCallback parent;

    QqUserInfoCallback(QqAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMapLoaded(Map<String, String> result) {
        if (result != null && result.containsKey("uid")) {
            parent.owner.act.bindToken = result.get("uid");
            parent.owner.act.runOnUiThread(new QqBindDoneRunnable(this));
            ServiceHelper.getInstance().requestPasswordReset(parent.owner.act.bindToken, (byte) 4);
            MyAccountAct.pendingBindType = 4;
        }
    }
}
