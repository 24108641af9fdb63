package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

class ChangePasswordDialogConfirm implements DialogInterface.OnClickListener {
    final MyAccountAct act;
    final EditText userInput;

    ChangePasswordDialogConfirm(MyAccountAct act, EditText userInput) {
        this.act = act;
        this.userInput = userInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = userInput.getText().toString();
        act.tempToken = DigestUtils.digestString(text);
        ServiceHelper.getInstance().sendOperation(1,
                act.tempToken, LoginSession.getLastLoginUserId());
        act.showLoadingDialog(PromptDialog.ICON_PROGRESS);
        // Here pwdOpType is set to 0 after the request goes out; PasswordDialogConfirm sends the
        // same operation with 1.
        act.pwdOpType = 0;
    }
}
