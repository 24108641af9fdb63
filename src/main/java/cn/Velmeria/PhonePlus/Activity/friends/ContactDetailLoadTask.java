/*
 * Loads a contact's detail in the background: it resolves the system contact id, reads the phones
 * and whether StarFriendTable holds that id, reads the user's profile and friend state, and then
 * hands the result to the activity's bindContact.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;

class ContactDetailLoadTask extends WeakAsyncTask<ContactDetailActivity, Void, Void, ContactDetailInfo> {
    final ContactDetailActivity activity;
    final int contactId;
    final int userId;
    final String lookupKey;

    ContactDetailLoadTask(ContactDetailActivity activity, ContactDetailActivity target, int contactId, int userId, String lookupKey) {
        super(target);
        this.activity = activity;
        this.contactId = contactId;
        this.userId = userId;
        this.lookupKey = lookupKey;
    }

    @Override
    protected ContactDetailInfo doInBackground(Void... params) {
        ContactDetailInfo detail = new ContactDetailInfo();
        detail.contactId = contactId;
        // A zero contactId is resolved here: when the activity's userId is positive the lookup
        // uses the userId field, otherwise it uses lookupKey as a phone number.
        if (contactId == 0) {
            if (activity.userId > 0) {
                detail.contactId = PNContactTable.querySysIdByUserId(userId);
            } else {
                detail.contactId = PNContactTable.querySysIdByPhoneNumber(lookupKey);
            }
        }
        if (detail.contactId > 0) {
            ContactDetailActivity.loadContactPhones(userId, detail);
            detail.registered = StarFriendTable.existsContactId(detail.contactId);
        } else {
            // Without a system contact there are no phones, so an empty array is stored instead of
            // null; registered stays null.
            detail.phones = new PhoneEntry[0];
        }
        // A non-positive userId leaves userDetail null and isFriend false.
        if (userId > 0) {
            detail.userDetail = UserDetailDao.findByUserId(userId);
            detail.isFriend = FriendDb.isFriend(userId);
        }
        return detail;
    }

    @Override
    protected void onResult(ContactDetailActivity activity, ContactDetailInfo detail) {
        if (activity == null) {
            return;
        }
        activity.bindContact(detail);
    }
}
