/*
 * Looks up the friend-request record for one contact row and posts the matching button update to
 * the main handler. It holds the row's view holder and checks the button tag again before doing
 * anything, so a row reused for another user is left alone.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

class ContactVerifyLoader extends ValueRunnable<ContactViewHolder> {

    final int userId;

    final ContactListAdapter parent;
    final PNContact contact;

    ContactVerifyLoader(ContactListAdapter parent, ContactViewHolder holder, int userId, PNContact contact) {
        super(holder);
        this.parent = parent;
        this.userId = userId;
        this.contact = contact;
    }

    @Override
    public void run() {
        ContactViewHolder holder = getValue();
        // The button tag must hold this row's user id as an Integer; if the holder is gone or now
        // shows a different user, the lookup is skipped.
        if (holder == null || !holder.actionButton.getTag().equals(userId)) {
            return;
        }

        NewFriend user = NewFriendTable.queryNewFriendByUserId(userId);

        if (user != null) {

            // Puts the record in the profile cache under its user id before the UI update is
            // posted.
            CacheManager.getInstance().getProfileCache().put(user.getUserId(), user);

            HandlerManager.getMainHandler().post(new VerifyButtonUpdater(this, holder, user));
        } else {
            // With no stored record the button is set up to offer adding the contact.
            HandlerManager.getMainHandler().post(new ResendButtonUpdater(this, holder));
        }
    }

}
