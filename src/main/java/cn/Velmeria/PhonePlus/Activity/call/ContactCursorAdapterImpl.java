/*
 * Contact-picking adapter that defers cursor conversion to ToMessageActivity. It puts contacts
 * whose user id is 0 under their own header with a fixed title, and it hides the register icon on
 * every row.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.SelectContactViewHolder;
import cn.Velmeria.PhonePlus.adapter.HeaderViewHolder;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.adapter.SelectContactCallback;
import cn.Velmeria.PhonePlus.model.SelectContact;

class ContactCursorAdapterImpl extends SelectContactAdapter {
    
    final ToMessageActivity activity;
    
    ContactCursorAdapterImpl(ToMessageActivity activity, Context context, Cursor c, SelectContactCallback callback) {
        super(context, c, callback);
        this.activity = activity;
    }
    
    @Override
    protected SelectContact getContactFromCursor(Cursor cursor) {
        // Row decoding is delegated to the activity, so the activity must be able to read this
        // cursor's columns.
        return activity.getContactFromCursor(cursor);
    }
    
    @Override
    public long getHeaderId(int position) {
        SelectContact contact = getContact(position);
        // Example: a contact with user id 0 gets header id 1000, which groups all such contacts
        // together. Any other contact keeps the superclass header id.
        return (contact.getUserId() == 0) ? 1000 : super.getHeaderId(position);
    }
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View v = super.getHeaderView(position, convertView, parent);
        // The header view and its HeaderViewHolder tag come from the superclass. Only the title of
        // the 1000 group is overwritten.
        if (getHeaderId(position) == 1000) {
            HeaderViewHolder holder = (HeaderViewHolder) v.getTag();
            holder.title.setText(StringResources.fei_feng_jia_yong_hu_bnfqlt);
        }
        return v;
    }
    
    @Override
    protected void bindContactView(SelectContactViewHolder holder, SelectContact contact) {
        super.bindContactView(holder, contact);
        // For contacts with a positive user id, the superclass binding is overridden with the
        // plain contact name and a name-view tag of 0.
        if (contact.getUserId() > 0) {
            holder.nameView.setTag(0);
            holder.nameView.setText(contact.getName());
        }
        // INVISIBLE rather than GONE keeps the icon's space, so row layout stays the same.
        holder.registerIcon.setVisibility(View.INVISIBLE);
    }
    
}
