/*
 * Receives the user-info map fetched by LoginBindCallback, stores its uid on the login activity as
 * tencentId, and requests a verify code for it with type 4.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class LoginUidCallback implements MapResultCallback {
    final LoginBindCallback bindCallback;

    LoginUidCallback(LoginBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onMapLoaded(Map<String, String> result) {
        // For a null map or one without uid, nothing further happens here.
        if (result != null && result.containsKey("uid")) {
            bindCallback.loginAct.tencentId = result.get("uid");
            ServiceHelper.getInstance().requestVerifyCode(bindCallback.loginAct.tencentId, (byte) 4);
        }
    }
}
