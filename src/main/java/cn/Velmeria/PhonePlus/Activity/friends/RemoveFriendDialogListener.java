package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class RemoveFriendDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    RemoveFriendDialogListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Adds this user to the blacklist. The pressed button index is not checked.
        ServiceHelper.getInstance().addBlackList(activity.userId);
    }
}
