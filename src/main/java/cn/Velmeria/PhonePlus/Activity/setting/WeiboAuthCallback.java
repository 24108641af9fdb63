/*
 * Handles the login result for code 5. Success fetches user info with code 5 and continues in
 * WeiboUserInfoCallback; failure ends the flow with nothing more done.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeiboAuthCallback implements BooleanResultCallback {
    final WeiboBindClickListener owner;
    final ShareManager mgr;

    WeiboAuthCallback(WeiboBindClickListener owner, ShareManager mgr) {
        this.owner = owner;
        this.mgr = mgr;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            mgr.fetchUserInfo(5, new WeiboUserInfoCallback(this));
        }
    }
}
