/*
 * DialogInterface button listener that dismisses whichever dialog reports the click, whatever the
 * button index.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SingleMessageDetailAct activity;

    DismissDialogListener(SingleMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
