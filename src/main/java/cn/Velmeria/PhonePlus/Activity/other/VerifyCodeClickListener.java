/*
 * Shows a progress dialog with the yan_zheng_zhong text, then calls doLogin on the code-login
 * activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class VerifyCodeClickListener implements View.OnClickListener {
    final LoginWithCodeAct loginAct;

    VerifyCodeClickListener(LoginWithCodeAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        // The dialog is shown first so it is already up while doLogin runs.
        loginAct.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yan_zheng_zhong);

        loginAct.doLogin();
    }
}
