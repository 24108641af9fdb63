/*
 * Flips a contact's star in the background: when starred is true it deletes the star row by
 * userId; when false it adds one with userId and number. onResult receives the header through
 * WeakAsyncTask. If the header is non-null and the result is true, it inverts the header's starred
 * flag, which redraws the header.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;

class ToggleStarTask extends WeakAsyncTask<ContactHeaderAdapter, Void, Void, Boolean> {
    final ContactHeaderAdapter outer;
    final boolean starred;
    final long userId;
    final int number;

    ToggleStarTask(ContactHeaderAdapter outer, ContactHeaderAdapter owner, boolean starred, long userId, int number) {
        super(owner);
        this.outer = outer;
        this.starred = starred;
        this.userId = userId;
        this.number = number;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean success;
        if (starred){
            StarFriendTable.deleteByContactId(userId);
            success = true;
        }
        else {
            success = StarFriendTable.addFriend(userId, number);
        }
        return success;
    }

    @Override
    protected void onResult(ContactHeaderAdapter header, Boolean noUseResult) {
        if (header != null && noUseResult){
            header.setStarred(!header.starred);
        }
    }
}
