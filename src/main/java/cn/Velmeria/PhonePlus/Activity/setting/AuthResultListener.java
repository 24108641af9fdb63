/*
 * Handles the result of an authorization step for the third-account friends screen: success asks
 * the activity for the friend list, and failure closes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;

class AuthResultListener implements BooleanResultCallback {
    final ThirdAccountFriendsAct activity;

    AuthResultListener(ThirdAccountFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean successful) {
        if (successful) {
            activity.requestFriendList();
        } else {
            activity.finish();
        }
    }
}
