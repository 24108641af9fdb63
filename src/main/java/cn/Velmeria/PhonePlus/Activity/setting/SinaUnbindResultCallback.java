/*
 * Passes a loaded user info map straight to UnBindSinaAct.handleUserInfo, holding the activity
 * directly rather than through an auth callback.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;

class SinaUnbindResultCallback implements MapResultCallback {
    
    final UnBindSinaAct activity;
    
    SinaUnbindResultCallback(UnBindSinaAct unBindSinaAct) {
        activity = unBindSinaAct;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        activity.handleUserInfo(map);
    }
}
