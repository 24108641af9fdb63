/*
 * View click listener that dismisses the dialog passed at construction, whichever view was
 * clicked.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;
    final Dialog dialog;

    CloseDialogClickListener(SingleMessageDetailAct activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
