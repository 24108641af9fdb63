/*
 * Handles a bind result on the login screen: on success it asks the ShareManager for user info
 * (argument 4) and hands the map to LoginUidCallback.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class LoginBindCallback implements BooleanResultCallback {
    final LoginAct loginAct;
    final ShareManager request;
    final boolean autoClose;

    LoginBindCallback(LoginAct loginAct, ShareManager request, boolean autoClose) {
        this.loginAct = loginAct;
        this.request = request;
        this.autoClose = autoClose;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            request.fetchUserInfo(4, new LoginUidCallback(this));
        } else {
            loginAct.dismissLoadingDialog();
            if (autoClose) loginAct.finish();
        }
    }
}
