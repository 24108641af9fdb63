/*
 * First step after a ShareManager login with code 4. Success asks the same manager for user info
 * with code 4 through QqUserInfoCallback; failure ends the flow silently.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QqAuthCallback implements BooleanResultCallback {
    final QqBindClickListener owner;
    final ShareManager mgr;

    QqAuthCallback(QqBindClickListener owner, ShareManager mgr) {
        this.owner = owner;
        this.mgr = mgr;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            mgr.fetchUserInfo(4, new QqUserInfoCallback(this));
        }
    }
}
