/*
 * Runs on the UI thread after a successful invite. It closes the loading dialog, shows an OK
 * prompt, schedules the default delayed action and finishes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class InviteThirdAccountSuccessRunnable implements Runnable {
    final InviteThirdAccountResultListener resultListener;

    InviteThirdAccountSuccessRunnable(InviteThirdAccountResultListener inviteThirdAccountResultListener) {
        resultListener = inviteThirdAccountResultListener;
    }

    @Override
    public void run() {
        resultListener.inviteThirdAccountAct.dismissLoadingDialog();
        resultListener.inviteThirdAccountAct.showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.yao_qing_cheng_gong);
        resultListener.inviteThirdAccountAct.runDelayedDefault();
        // finish is called right after the delayed action is scheduled, so the screen starts
        // closing while the success prompt is up.
        resultListener.inviteThirdAccountAct.finish();
    }
}
