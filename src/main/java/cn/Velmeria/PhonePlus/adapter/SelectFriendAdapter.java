/*
 * Cursor-backed adapter for choosing friends, with sticky headers grouped by the first character
 * of each friend's sort key. Each cursor row becomes a SelectFriend through
 * SelectFriend.cursorToModel. The selection lives in a SparseArray keyed by user id: the checkbox
 * listener updates it, and the row click listener reports changes through the SelectionListener.
 * Checkbox state is restored from that array on every bind, so it survives row recycling and
 * cursor changes.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;

public class SelectFriendAdapter extends CursorAdapter implements StickyHeaderAdapter {

    protected Context                  context;
    protected SelectionListener        listener;
    protected LayoutInflater           inflater;
    /**
     * Keyed by user id, so selecting the same friend twice keeps a single entry;
     * setSelectedFriends can replace this with the caller's own array.
     */
    protected SparseArray<SelectFriend> selectedFriends = new SparseArray<SelectFriend>();
    /**
     * When false, headers are empty Views and every header id is 0, so all rows share one header.
     */
    protected boolean                  showHeaders      = true;

    @Override
    public Object getItem(int position) {
        // Returns a SelectFriend model instead of the cursor that CursorAdapter would return.
        return getFriend(position);
    }

    public SelectFriendAdapter(Context context, Cursor c, SelectionListener listener) {
        // Passing false turns off CursorAdapter's auto-requery.
        super(context, c, false);

        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (this.showHeaders) {
            SelectFriendHeaderViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.view_friends_header_item, null);
                holder = new SelectFriendHeaderViewHolder(this);
                holder.label = (TextView) ViewUtils.findView(convertView, ViewIds.tv_group_divider);
                convertView.setTag(holder);
            } else {
                holder = (SelectFriendHeaderViewHolder) convertView.getTag();
            }

            // The sort key has to be non-empty, because its first character names the group.
            char key = getFriend(position).getSortKey().charAt(0);
            // A key of '{' is displayed as '#'; any other character is shown as itself, e.g. 'M'
            // gives "M".
            holder.label.setText(String.valueOf(key == '{' ? '#' : key));
            // A key of '\033' replaces that text with chang_yong_lian_xi_ren, so this check has to
            // come after the plain setText.
            if (key == '\033'){
                holder.label.setText(StringResources.chang_yong_lian_xi_ren);
            }
        } else {
            convertView = new View(context);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the sort key's first character, e.g. 'A' gives 65, so
        // rows that start with the same character share a header id.
        return showHeaders ? getFriend(position).getSortKey().charAt(0) : 0;
    }

    public SelectFriend getFriend(int position) {
        // CursorAdapter.getItem moves the cursor to the position and returns it, and cursorToModel
        // reads the current row.
        Cursor c = (Cursor) super.getItem(position);
        return SelectFriend.cursorToModel(c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_select_friends_item, null);

        SelectFriendViewHolder holder = new SelectFriendViewHolder(this);
        holder.avatar = (ImageView) ViewUtils.findView(view, ViewIds.friend_avatar);
        holder.nameView = (TextView) ViewUtils.findView(view, ViewIds.friend_name);
        holder.checkBox = (CheckBox) ViewUtils.findView(view, ViewIds.selected);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SelectFriendViewHolder holder = (SelectFriendViewHolder) view.getTag();
        SelectFriend friend = SelectFriend.cursorToModel(cursor);
        AvatarImageLoader.displayAvatarWidget(holder.avatar, friend.getUserId());

        NameResolver.bindName(holder.nameView, friend.getUserId(), friend.getName());

        // Detach the listener so restoring the checked state does not fire it
        holder.checkBox.setOnCheckedChangeListener(null);

        // A friend is checked when its user id has an entry in selectedFriends.
        holder.checkBox.setChecked(selectedFriends.get(friend.getUserId(), null) != null);
        // Attached only after the restored state is set, so only later changes update the
        // selection.
        holder.checkBox.setOnCheckedChangeListener(new SelectFriendCheckListener(this, friend));

        // Row clicks go through the SelectionListener's canSelect check before the checkbox is
        // toggled.
        view.setOnClickListener(new SelectFriendClickListener(this, holder, friend));
    }

    public ArrayList<SelectFriend> getSelectedFriends() {
        ArrayList<SelectFriend> friends = new ArrayList<SelectFriend>();
        SparseArray<SelectFriend> selectedFriends = this.selectedFriends;
        int size = this.selectedFriends.size();
        for (int i = 0; i < size; ++i) {
            // SparseArray keys are sorted ascending, so the list comes out in user-id order, not
            // in the order friends were selected.
            friends.add(selectedFriends.get(selectedFriends.keyAt(i)));
        }

        return friends;
    }

    public void setSelectedFriends(SparseArray<SelectFriend> selectedFriends) {
        if (selectedFriends != null) {
            // The passed array is adopted, not copied, so later check changes also show in the
            // caller's array; null starts an empty selection.
            this.selectedFriends = selectedFriends;
        } else {
            this.selectedFriends = new SparseArray<SelectFriend>();
        }
        if (listener != null) {
            // The listener learns the new count at once, e.g. 3 for an array of three friends.
            listener.onCountChanged(this.selectedFriends.size());
        }
    }
}
