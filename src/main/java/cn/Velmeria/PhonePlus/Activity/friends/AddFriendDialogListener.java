/*
 * Dialog button handler for the contact detail screen; on any button it asks the shared
 * ServiceHelper to delete the friend whose id is the activity's current userId.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class AddFriendDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    AddFriendDialogListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes this friend. The pressed button index is not checked.
        ServiceHelper.getInstance().deleteFriend(activity.userId);
    }
}
