/*
 * Button handler that only dismisses its dialog; confirmDeleteContact uses it for the cancel
 * button.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
