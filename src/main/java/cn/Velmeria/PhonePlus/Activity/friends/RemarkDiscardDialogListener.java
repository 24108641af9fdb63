/*
 * Dialog listener for RemarkEditAct that calls sendRemark whichever dialog button is pressed.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class RemarkDiscardDialogListener implements DialogInterface.OnClickListener {
    final RemarkEditAct remarkEditAct;

    RemarkDiscardDialogListener(RemarkEditAct act) {
        this.remarkEditAct = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.remarkEditAct.sendRemark();
    }
}
