/*
 * Handles picks from a two-item contact menu, where what each index does depends on whether the
 * contact is already a friend.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class ContactDetailAltMenuListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;
    final boolean flag;

    ContactDetailAltMenuListener(ContactDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For a non-friend, 0 adds the friend and 1 toggles the blacklist with flag; for a friend,
        // 0 toggles the blacklist and 1 asks to delete the friend. Other indexes do nothing.
        switch (which) {
            case 0:
                if (!activity.contactInfo.isFriend) {
                    activity.onAddFriend(activity.userId);
                } else {
                    activity.toggleBlacklist(flag);
                }
                break;
            case 1:
                if (activity.contactInfo.isFriend) {
                    activity.confirmDeleteFriend();
                } else {
                    activity.toggleBlacklist(flag);
                }
                break;
            default:
                break;
        }
    }
}
