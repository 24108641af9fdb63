/*
 * Button handler for a MineAct dialog that does nothing on click; any closing is left to the
 * dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MineAct activity;

    DialogCancelListener(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
