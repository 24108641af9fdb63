/*
 * Confirms a password entry. It closes act.pwdDialog, digests the typed text, sets pwdOpType to 1
 * and sends the digest with the last logged-in user id as ServiceHelper operation 1. It then shows
 * a progress dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/**
 * Description：密码输入对话框确认监听
 */
class PasswordDialogConfirm implements DialogInterface.OnClickListener {
    final MyAccountAct act;
    final EditText pwdInput;

    PasswordDialogConfirm(MyAccountAct act, EditText pwdInput) {
        this.act = act;
        this.pwdInput = pwdInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.pwdDialog.dismiss();
        String text = pwdInput.getText().toString();
        String password = DigestUtils.digestString(text);
        // Here pwdOpType is set before the request goes out; ChangePasswordDialogConfirm sends the
        // same operation with 0.
        act.pwdOpType = 1;
        ServiceHelper.getInstance().sendOperation(1,
                password, LoginSession.getLastLoginUserId());
        act.showLoadingDialog(PromptDialog.ICON_PROGRESS);
    }
}
