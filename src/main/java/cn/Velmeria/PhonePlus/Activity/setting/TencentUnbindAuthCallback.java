/*
 * Receives the result of the Tencent auth step. On success it fetches user info for id 4 through
 * TencentUnbindInfoCallback. On failure it only closes the loading dialog and posts no view reset.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class TencentUnbindAuthCallback implements BooleanResultCallback {

    final UnBindTencentAct activity;

    TencentUnbindAuthCallback(UnBindTencentAct unBindTencentAct) {
        activity = unBindTencentAct;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            ShareManager.getInstance().fetchUserInfo(4, new TencentUnbindInfoCallback(this));
        } else {
            activity.dismissLoadingDialog();
        }
    }
}
