/*
 * Receives the user-info map fetched by LoginBindIdCallback, stores its id on the login activity
 * as weiboId, and requests a verify code for that id with type 5.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class LoginIdCallback implements MapResultCallback {
    final LoginBindIdCallback bindCallback;

    LoginIdCallback(LoginBindIdCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onMapLoaded(Map<String, String> result) {
        // For a null map or one without id, nothing further happens here.
        if (result != null && result.containsKey("id")) {
            bindCallback.loginAct.weiboId = result.get("id");
            ServiceHelper.getInstance().requestVerifyCode(bindCallback.loginAct.weiboId, (byte) 5);
        }
    }
}
