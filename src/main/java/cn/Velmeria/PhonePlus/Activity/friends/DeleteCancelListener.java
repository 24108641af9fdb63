package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

/** Cancel button of the delete confirmation in {@link ContactDetailAct}. */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    DeleteCancelListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
