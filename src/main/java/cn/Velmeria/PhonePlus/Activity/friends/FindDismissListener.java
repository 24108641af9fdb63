/*
 * Dialog click listener bound to FindAct that performs no action when a button is pressed.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class FindDismissListener implements DialogInterface.OnClickListener {
    final FindAct findAct;

    FindDismissListener(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
