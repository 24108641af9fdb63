/*
 * Button listener that only dismisses its own dialog; it is the update dialog's cancel button.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
