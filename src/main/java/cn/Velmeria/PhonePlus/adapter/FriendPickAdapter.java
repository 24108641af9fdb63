/*
 * Lists friends from a database cursor, grouped under sticky headers, with either multi-choice up
 * to maxCount or single choice. Each cursor row is turned into a SelectFriend, and rows are
 * grouped by the first character of the sort key, which serves as both header id and header title.
 * Selection lives in the inherited selectedItems map, keyed by user id. bindView gives every row a
 * fresh FriendCheckListener and FriendClickListener, and getSelectedFriends copies the map out.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;

public class FriendPickAdapter extends BaseCursorAdapter<SelectFriend> implements StickyHeaderAdapter {

    /**
     * Package-private so FriendClickListener can read it.
     */
    boolean singleChoice = false;

    private boolean showOnlineStatus;

    @Override
    public Object getItem(int position) {
        // Returns the mapped SelectFriend instead of the raw cursor. getFriend calls super.getItem
        // rather than this override, so there is no recursion.
        return getFriend(position);
    }

    public FriendPickAdapter(Context context, Cursor c, int maxCount, boolean showOnlineStatus, boolean singleChoice) {
        super(context, c, maxCount);
        this.showOnlineStatus = showOnlineStatus;
        this.singleChoice = singleChoice;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FriendHeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.view_friends_header_item, null);
            holder = new FriendHeaderViewHolder(this);
            holder.titleView = (TextView)ViewUtils.findView(convertView, ViewIds.tv_group_divider);

            convertView.setTag(holder);
        } else {
            holder = (FriendHeaderViewHolder)convertView.getTag();
        }

        // Expects a non-empty sort key, since charAt(0) throws on an empty one.
        char key = getFriend(position).getSortKey().charAt(0);

        // '{' sorts after the letters and is shown as '#'; 27 marks the frequent contacts group
        holder.titleView.setText(String.valueOf(key == '{' ? '#' : key));
        // For key 27, the string resource replaces the character text set just above.
        if (key == 27) {
            holder.titleView.setText(StringResources.chang_yong_lian_xi_ren);
        }


        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code, so all rows whose keys start with the same
        // character share one header. For example, 'A' gives 65.
        return getFriend(position).getSortKey().charAt(0);
    }

    public SelectFriend getFriend(int position) {
        // super.getItem moves the cursor to the position and returns it, so the model is read from
        // that row.
        return SelectFriend.cursorToModel((Cursor)super.getItem(position));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View itemView = inflater.inflate(LayoutIds.view_select_friends_item, null);

        FriendViewHolder holder = new FriendViewHolder(this);
        holder.avatarView = ImageView.class.cast(ViewUtils.findView(itemView, ViewIds.friend_avatar));
        holder.nameView = TextView.class.cast(ViewUtils.findView(itemView, ViewIds.friend_name));
        holder.checkBox = CheckBox.class.cast(ViewUtils.findView(itemView, ViewIds.selected));
        holder.onlineStateView = (ImageView)ViewUtils.findView(itemView,ViewIds.online_state);
        // The holder is stored in the tag so bindView can reach the views without looking them up
        // again.
        itemView.setTag(holder);

        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FriendViewHolder holder = FriendViewHolder.class.cast(view.getTag());
        SelectFriend friend = SelectFriend.cursorToModel(cursor);

        AvatarImageLoader.displayAvatarWidget(holder.avatarView, friend.getUserId());
        NameResolver.bindName(holder.nameView, friend.getUserId(), friend.getName());

        if (showOnlineStatus) {
            // An online status of 1 or more shows the indicator. Net status 1 and 3 use the phone
            // icon, 2 uses the wifi icon, and any other value hides the indicator.
            if (friend.getOnlineStatus() >= 1) {
                holder.onlineStateView.setVisibility(View.VISIBLE);
                if (friend.getNetStatus() == 1) {
                    holder.onlineStateView.setImageResource(DrawableResources.ic_friend_list_phone_online);
                }else if (friend.getNetStatus() == 2) {
                    holder.onlineStateView.setImageResource(DrawableResources.ic_friend_list_wifi_online);
                }else if (friend.getNetStatus() == 3) {
                    holder.onlineStateView.setImageResource(DrawableResources.ic_friend_list_phone_online);
                }else {
                    holder.onlineStateView.setVisibility(View.GONE);
                }
            }else {
                holder.onlineStateView.setVisibility(View.GONE);
            }
        }else {
            holder.onlineStateView.setVisibility(View.GONE);
        }

        if (!singleChoice) {
            ViewUtils.setVisible(holder.checkBox, true);
            // The new listener is attached before setChecked, so any state change it causes runs
            // with this row's friend. A recycled view's old listener would otherwise update the
            // previous friend's entry.
            holder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(this, friend));
            // The box is checked only when this user id is present in the selection map.
            holder.checkBox.setChecked(selectedItems.get(friend.getUserId(), null) != null);
        }else {
            ViewUtils.setVisible(holder.checkBox, false);
        }

        // A fresh click listener on each bind ties the tap to this row's friend and holder.
        view.setOnClickListener(new FriendClickListener(this, holder, friend));
    }

    public ArrayList<SelectFriend> getSelectedFriends() {
        ArrayList<SelectFriend> selectedFriends = new ArrayList<SelectFriend>();
        SparseArray<SelectFriend> selectedItems = this.selectedItems;
        int count = selectedItems.size();
        for (int i = 0; i < count; ++i){
            // keyAt walks the entries in ascending user id order. The list returned is newly built
            // on each call.
            selectedFriends.add(selectedItems.get(selectedItems.keyAt(i)));
        }
        return selectedFriends;
    }

}
