package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * Confirming the account notice logs out, when the notice asked for it (BaseAct.dialogFlag), and
 * goes back to the login screen.
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final BaseAct act;

    ErrorDialogClickListener(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (BaseAct.dialogFlag) {
            ServiceHelper.getInstance().logout();
            MainAct.launch(act, false, true);
        }
    }
}
