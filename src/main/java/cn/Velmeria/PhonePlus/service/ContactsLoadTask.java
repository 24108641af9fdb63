/*
 * Loads the member sessions for a contact-group key, with the AvatarGroupView as its WeakAsyncTask
 * target. Results are cached in groupContactsCache under the key. They are drawn through
 * showContactAvatars only if the view's avatar tag still equals this task.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

import java.util.ArrayList;
import java.util.List;

final class ContactsLoadTask extends WeakAsyncTask<AvatarGroupView, Void, Void, List<ContactSession>> {
    final String contactKey;

    ContactsLoadTask(AvatarGroupView target, String key) {
        super(target);
        this.contactKey = key;
    }

    @Override
    protected List<ContactSession> doInBackground(Void... args) {
        return loadContacts(args);
    }

    protected List<ContactSession> loadContacts(Void... args) {
        Cursor cursor = MeetingLogMemberTable.queryMemberListLimited(this.contactKey);
        List<ContactSession> contacts = ContactSession.fromCursor(cursor);
        // A null from fromCursor becomes an empty list, so a cache entry always exists and the
        // view shows the default tiles.
        if (contacts == null) {
            contacts = new ArrayList<>(0);
        }
        return contacts;
    }

    @Override
    protected void onResult(final AvatarGroupView view, final List<ContactSession> contacts) {
        AvatarImageLoader.groupContactsCache.put(this.contactKey, contacts);
        if (view != null && this.equals(AvatarImageLoader.getAvatarTag(view))) {
            AvatarImageLoader.showContactAvatars(view, contacts);
        }
    }
}
