/*
 * Confirms phone unbinding from the password dialog. It digests the typed text and stores the
 * digest in the activity's boundPhone field. It then sends operation 1 with that digest and the
 * last login user id, and shows a progress dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

class UnBindPhoneConfirmListener implements DialogInterface.OnClickListener {
    
    final UnBindPhoneAct activity;
    final EditText input;
    
    UnBindPhoneConfirmListener(UnBindPhoneAct unBindPhoneAct, EditText editText) {
        activity = unBindPhoneAct;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the digest is stored and sent, never the typed text itself; empty input still
        // produces a digest and a request.
        activity.boundPhone = DigestUtils.digestString(input.getText().toString());
        ServiceHelper.getInstance().sendOperation(1, activity.boundPhone, LoginSession.getLastLoginUserId());
        // The progress dialog appears after the request has been handed to ServiceHelper.
        activity.showLoadingDialog(PromptDialog.ICON_PROGRESS);
    }
}
