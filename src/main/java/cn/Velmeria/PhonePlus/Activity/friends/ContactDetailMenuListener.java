package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class ContactDetailMenuListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;
    final boolean flag;

    ContactDetailMenuListener(ContactDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes must match the item order of this menu. 0 stars the header item, 1 edits the
        // system contact and 2 asks to delete it. From 3 on, friends get blacklist then voice
        // status bar, and others get add friend then blacklist.
        switch (which) {
            case 0:
                activity.headerItem.toggleStar();
                break;
            case 1:
                ContactUtils.openContactEditor(activity.getAppContext(), activity.contactId);
                break;
            case 2:
                ContactUtils.confirmDeleteContact(activity, activity.userId, activity.contactId);
                break;
            case 3:
                if (activity.contactInfo.isFriend) {
                    activity.toggleBlacklist(flag);
                } else {
                    activity.onAddFriend(activity.userId);
                }
                break;
            case 4:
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
