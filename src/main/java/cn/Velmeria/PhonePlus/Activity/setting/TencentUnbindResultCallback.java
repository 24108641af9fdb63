/*
 * Passes a loaded user info map directly to UnBindTencentAct.handleUserInfo, holding the activity
 * itself rather than going through an auth callback.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;

class TencentUnbindResultCallback implements MapResultCallback {
    
    final UnBindTencentAct activity;
    
    TencentUnbindResultCallback(UnBindTencentAct unBindTencentAct) {
        activity = unBindTencentAct;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        activity.handleUserInfo(map);
    }
}
