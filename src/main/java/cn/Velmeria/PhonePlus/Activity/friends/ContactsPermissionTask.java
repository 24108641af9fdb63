package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.utils.ContactsHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Checks hasContacts off the UI thread, then shows either the no-data text or the permission view.
 */
class ContactsPermissionTask extends WeakAsyncTask<ContactsFragment, Void, Void, Boolean> {

    final ContactsFragment fragment;

    ContactsPermissionTask(ContactsFragment fragment, ContactsFragment target) {
        super(target);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(ContactsFragment target, Boolean result) {
        applyPermission(target, result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return ContactsHelper.hasContacts();
    }

    protected void applyPermission(ContactsFragment target, Boolean result) {
        // The fragment or its views may be gone by the time the result arrives. Nothing changes
        // then.
        if (target == null || target.noDataTextView == null || target.permissionView == null)
            return;
        // Exactly one of the two views ends up visible.
        ViewUtils.setVisible(target.noDataTextView, result);
        ViewUtils.setVisible(target.permissionView, !result);
    }
}
