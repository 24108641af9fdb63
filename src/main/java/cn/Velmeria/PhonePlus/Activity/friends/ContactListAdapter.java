/*
 * Cursor adapter for the contact list that turns rows into ContactRecord objects and groups them
 * under sticky headers. A row's header id is the first character of its sort key, or one shared id
 * for starred contacts; that id sets the header text and whether the row draws a divider. newView
 * creates each row with a ContactViewHolder tag, and bindView fills the holder's avatar and name.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class ContactListAdapter extends CursorAdapter implements StickyHeaderAdapter {
    private LayoutInflater inflater;

    public ContactListAdapter(Context context, Cursor cursor) {
        // false turns off automatic requery, so the list changes only when a new cursor is
        // supplied.
        super(context, cursor, false);
        inflater = LayoutInflater.from(context);
    }

    public ContactRecord getContact(int position) {
        // super.getItem moves the shared cursor to position, which is why a ContactRecord built
        // from it reflects that row; getHeaderId reads rows this way.
        Cursor cursor = (Cursor) super.getItem(position);
        return new ContactRecord(cursor);
    }

    @Override
    public Object getItem(int position) {
        // Callers receive a ContactRecord, not the raw Cursor.
        return getContact(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) inflater.inflate(LayoutIds.view_contact_sticky_header, parent, false);
        }
        long id = getHeaderId(position);
        if (id == -10000L) {
            textView.setText(StringResources.xing_biao_lian_xi_ren);
        } else {
            // Other ids are the sort key's first character, so key "Li" gives id 76 and header L;
            // an empty or null key gives id 0.
            char key = (char) id;
            // A key starting with '{' is labelled '#'.
            if (key == '{') {
                key = '#';
            }
            textView.setText(String.valueOf(key));
        }
        return textView;
    }

    @Override
    public long getHeaderId(int position) {
        ContactRecord contact = getContact(position);
        long identity;
        if (contact.isStarGroup()) {
            // starred contacts share one header
            identity = -10000L;
        } else {
            String sortKey = contact.getSortKey();
            if (sortKey == null || sortKey.length() == 0) {
                identity = 0;
            } else {
                identity = sortKey.charAt(0);
            }
        }
        return identity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_contact_item, parent, false);
        ContactViewHolder holder = new ContactViewHolder();
        holder.avatar = (ImageView) ViewUtils.findView(view, ViewIds.avatar);
        holder.nameView = (TextView) ViewUtils.findView(view, ViewIds.name);
        holder.registeredView = ViewUtils.findView(view, ViewIds.registered);
        holder.dividerView = ViewUtils.findView(view, ViewIds.divider);
        // This class never shows the registered marker again, so rows it binds keep it hidden.
        ViewUtils.setVisible(holder.registeredView, false);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ContactRecord contact = new ContactRecord(cursor);
        int position = cursor.getPosition();
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        bindItemViews(holder, contact, position);
    }

    protected void bindItemViews(ContactViewHolder holder, ContactRecord contact, int position) {
        // A positive userId loads the app user avatar; otherwise the system contact avatar is
        // drawn from sysId and name.
        if (contact.getUserId() > 0) {
            AvatarImageLoader.displayAvatarWidget(holder.avatar, contact.getUserId());
        } else {
            AvatarImageLoader.displayContactAvatar(holder.avatar, (long) contact.getSysId(), (CharSequence) contact.getName());
        }
        NameResolver.bindName(holder.nameView, contact.getUserId(), contact.getName());
        // The divider shows only when the row above has the same header id, so the first row in
        // each group has none.
        if (position != 0 && getHeaderId(position - 1) == getHeaderId(position)) {
            ViewUtils.setVisibilityIfChanged(holder.dividerView, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(holder.dividerView, View.GONE);
        }
    }
}
