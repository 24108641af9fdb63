/*
 * Dialog listener that calls RemarkEditAct.finishWithoutSave whichever dialog button is pressed.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class RemarkSaveDialogListener implements DialogInterface.OnClickListener {
    final RemarkEditAct remarkEditAct;

    RemarkSaveDialogListener(RemarkEditAct act) {
        this.remarkEditAct = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.remarkEditAct.finishWithoutSave();
    }
}
