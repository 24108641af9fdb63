package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

/** Options dialog of {@link ContactDetailAct}: item 0 edits the contact, item 1 asks to delete it. */
class EditDeleteDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    EditDeleteDialogListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.editContact();
        } else if (which == 1) {
            activity.confirmDelete();
        }
    }
}
