/*
 * Receives the result of the Sina auth step. On success it fetches user info for id 5 through
 * SinaUnbindInfoCallback. On failure it closes the loading dialog and posts SinaUnbindUiUpdater to
 * reset the bind row.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class SinaUnbindAuthCallback implements BooleanResultCallback {

    final UnBindSinaAct activity;

    SinaUnbindAuthCallback(UnBindSinaAct unBindSinaAct) {
        activity = unBindSinaAct;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            ShareManager.getInstance().fetchUserInfo(5, new SinaUnbindInfoCallback(this));
        } else {
            activity.dismissLoadingDialog();
            activity.getHandler().post(new SinaUnbindUiUpdater(this));
        }
    }
}
