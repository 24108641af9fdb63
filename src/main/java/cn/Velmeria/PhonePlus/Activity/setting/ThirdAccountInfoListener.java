/*
 * Checks the third-party account info before friends are fetched: the result's id must equal the
 * logged-in user's Sina uid, and only then is fetchList called with 5 and a FriendsListListener.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ThirdAccountInfoListener implements MapResultCallback {
    final ThirdAccountFriendsAct activity;

    ThirdAccountInfoListener(ThirdAccountFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded(Map<String, String> result) {
        // With no id key it returns without dismissing the loading dialog, unlike the mismatch
        // case below.
        if (!result.containsKey("id")) {
            return;
        }
        if (!result.get("id").equals(LoginSession.getInstance().getMasterInfo().getSinaUid())) {
            activity.dismissLoadingDialog();
            return;
        }
        ShareManager.getInstance().fetchList(5, new FriendsListListener(this));
    }
}
