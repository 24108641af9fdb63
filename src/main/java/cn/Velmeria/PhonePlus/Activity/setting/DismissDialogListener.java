package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

/**
 * Closes whichever dialog was clicked, without any other action.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyAccountAct act;

    DismissDialogListener(MyAccountAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
