/*
 * Handles the submit click on the change-password screen. It reads both fields and lets the
 * activity validate them, then shows a progress dialog. Finally it digests the new password and
 * sends the change request together with the current master password.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

class EditPasswordClickListener extends ExtendOnClickListener {
    
    final EditPasswordAct activity;
    
    EditPasswordClickListener(EditPasswordAct editPasswordAct) {
        activity = editPasswordAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Requires network and not repeated; the online flag is ignored.
        if (networkAvailable && !repeated) {
            String newPassword = activity.passwordInput.getText().toString();
            String confirmPassword = activity.confirmInput.getText().toString();
            // If checkPasswords returns false, nothing is sent and no dialog appears.
            if (activity.checkPasswords(newPassword, confirmPassword)) {
                activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.ti_jiao_zhong);
                // The digest is kept on the activity, so code there can refer to the value that
                // was sent.
                activity.password = DigestUtils.digestString(newPassword);
                // The first two arguments are empty strings and the last is 0; no return value is
                // used here.
                PhonePlusApi.getInstance().changePassword("", "", activity.password, LoginSession.getInstance().getMasterInfo().getPassword(), 0);
            }
        }
    }
}
