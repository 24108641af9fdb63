/*
 * Dialog button handler on the unbind-account screen that only dismisses the dialog; the activity
 * it holds is not touched.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final UnBindAccountAct activity;

    DialogDismissListener(UnBindAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
