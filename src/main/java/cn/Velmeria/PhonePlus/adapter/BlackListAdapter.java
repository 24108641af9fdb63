/*
 * Adapts a list of Friend rows for BlackListAct using the shared friend-add item layout.
 * SimpleListAdapter calls newView to inflate a row and keep its BlackListViewHolder in the view
 * tag, then bindView to fill the avatar, name and button text. A click on the button goes through
 * AddFriendClickListener to the OnFriendClickListener given to setListener, together with this
 * adapter's type, so setListener has to be called before the user can tap a row.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.BlackListAct;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

import java.util.ArrayList;

public class BlackListAdapter extends SimpleListAdapter<Friend> {

    /**
     * Package-private so AddFriendClickListener can read it; it is looked up when the button is
     * clicked, not when the row is bound.
     */
    OnFriendClickListener listener;
    /**
     * Chooses the button label in bindView and is handed back unchanged to the click listener.
     */
    int type;
    private BlackListAct activity;

    private ArrayList<Friend> friends;

    public BlackListAdapter(BlackListAct context, int type, ArrayList<Friend> friends) {
        super(context, friends);
        this.activity = context;
        this.type = type;
        this.friends = friends;
    }

    public void setListener(OnFriendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, Friend item, ViewGroup parent) {
        BlackListViewHolder holder = new BlackListViewHolder(this);

        View view = LayoutInflater.from(activity).inflate(LayoutIds.view_friends_add_itme, null);
        holder.title = (TextView) view.findViewById(ViewIds.friends_add_item_title);
        holder.avatar = (SimpleAsyncImageView) view.findViewById(ViewIds.friends_add_item_avatar);
        holder.nameView = (TextView) view.findViewById(ViewIds.friends_add_item_name);
        holder.addButton = (Button) view.findViewById(ViewIds.friends_add_item_add);
        // The shared layout's title view is hidden on every blacklist row.
        holder.title.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, Friend friend) {
        BlackListViewHolder holder = (BlackListViewHolder) view.getTag();
        // The friend is read from this adapter's own list by position, not from the friend
        // parameter.
        final Friend blackFriend = friends.get(position);

        String name = blackFriend.getName();
        // The name text is cleared for an empty name. The avatar is shown either way.
        if (name == null || name.equals("")) {
            AvatarImageLoader.displayUserAvatar(holder.avatar, blackFriend.getUserId());
            holder.nameView.setText("");
        } else {
            AvatarImageLoader.displayUserAvatar(holder.avatar, blackFriend.getUserId());
            holder.nameView.setText(name);
        }

        // A type of -2 labels the button with que_xiao_hei_ming_dang; any other value uses
        // jia_wei_hao_you.
        if (type == -2) {
            holder.addButton.setText(activity.getString(StringResources.que_xiao_hei_ming_dang));
        } else {
            holder.addButton.setText(activity.getString(StringResources.jia_wei_hao_you));
        }

        // A new listener is attached on every bind, so a recycled row reports the friend it
        // currently shows.
        holder.addButton.setOnClickListener(new AddFriendClickListener(this, view, blackFriend));
    }

}
