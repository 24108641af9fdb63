/*
 * Runs on the UI thread after a failed invite. It closes the loading dialog, shows a failed-icon
 * prompt and schedules the default delayed action.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class InviteThirdAccountFailureRunnable implements Runnable {
    final InviteThirdAccountResultListener resultListener;

    InviteThirdAccountFailureRunnable(InviteThirdAccountResultListener inviteThirdAccountResultListener) {
        resultListener = inviteThirdAccountResultListener;
    }

    @Override
    public void run() {
        resultListener.inviteThirdAccountAct.dismissLoadingDialog();
        resultListener.inviteThirdAccountAct.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai);
        // Unlike the success path, the activity is not finished here, so the user stays on the
        // screen and can send again.
        resultListener.inviteThirdAccountAct.runDelayedDefault();
    }
}
