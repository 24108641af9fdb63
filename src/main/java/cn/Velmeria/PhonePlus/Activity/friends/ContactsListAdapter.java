package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Adapter that shows an indicator on contacts that have a user id.
 */
class ContactsListAdapter extends ContactListAdapter {
    final ContactsFragment fragment;

    public ContactsListAdapter(ContactsFragment fragment) {
        // Starts with no cursor, so the list is empty until data is supplied.
        super(fragment.getActivity(), null);
        this.fragment = fragment;
    }

    @Override
    protected void bindItemViews(ContactViewHolder holder, ContactRecord contact, int position) {
        super.bindItemViews(holder, contact, position);
        // The indicator shows only for user ids above 0. A 0 or negative id hides it.
        ViewUtils.setVisible(holder.registeredView, contact.getUserId() > 0);
    }
}
