/*
 * Forwards the user info map fetched after a successful Tencent auth to the activity's
 * handleUserInfo, reaching the activity through the auth callback.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;

class TencentUnbindInfoCallback implements MapResultCallback {

    final TencentUnbindAuthCallback callback;

    TencentUnbindInfoCallback(TencentUnbindAuthCallback tencentAuthCallback) {
        callback = tencentAuthCallback;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        callback.activity.handleUserInfo(map);
    }
}
