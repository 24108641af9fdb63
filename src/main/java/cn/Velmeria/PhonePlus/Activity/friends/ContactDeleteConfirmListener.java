package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/** Confirm button of the delete dialog in {@link ContactDetailAct}: deletes the system contact, then closes the page. */
class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    ContactDeleteConfirmListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean deleted = activity.deleteContact(activity.contact.getSysId());
        Toast.makeText(activity, deleted ? StringResources.shan_chu_cheng_gong : StringResources.shan_chu_shi_bai, Toast.LENGTH_SHORT).show();
        if (deleted) {
            activity.finish();
        }
    }
}
