/*
 * Holds the four child views of one friends-list row so bindView can fill them without looking
 * them up again; newView stores it as the row's tag.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

class FriendViewHolder {
    SimpleAsyncImageView avatarView;
    TextView nameView;
    Button inviteButton;
    TextView firstCharView;
    final FriendsAdapter adapter;

    FriendViewHolder(FriendsAdapter adapter) {
        this.adapter = adapter;
    }
}
