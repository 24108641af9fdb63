package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

/** Dismiss of the "added to blacklist" prompt in {@link FriendDetailAct}: marks the user blacklisted. */
class DismissListener implements DialogInterface.OnDismissListener {
    final FriendDetailAct activity;

    DismissListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.inBlacklist = true;
    }
}
