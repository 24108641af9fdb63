/*
 * Forwards the user info map fetched after a successful Sina auth to the activity's
 * handleUserInfo, reaching the activity through the auth callback.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;

class SinaUnbindInfoCallback implements MapResultCallback {

    final SinaUnbindAuthCallback callback;

    SinaUnbindInfoCallback(SinaUnbindAuthCallback sinaAuthCallback) {
        callback = sinaAuthCallback;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        callback.activity.handleUserInfo(map);
    }
}
