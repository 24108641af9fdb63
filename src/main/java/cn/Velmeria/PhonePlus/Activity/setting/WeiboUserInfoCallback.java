/*
 * When the map has an id, stores it in act.unbindToken, posts the binding dialog to the UI thread,
 * sends requestPasswordReset with that id and type 5, and sets pendingBindType to 5. A null map or
 * a map without id is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class WeiboUserInfoCallback implements MapResultCallback {
    final WeiboAuthCallback parent;

    WeiboUserInfoCallback(WeiboAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMapLoaded(Map<String, String> result) {
        if (result != null && result.containsKey("id")) {
            parent.owner.act.unbindToken = result.get("id");
            parent.owner.act.runOnUiThread(new WeiboBindDoneRunnable(this));
            ServiceHelper.getInstance().requestPasswordReset(parent.owner.act.unbindToken, (byte) 5);
            MyAccountAct.pendingBindType = 5;
        }
    }
}
