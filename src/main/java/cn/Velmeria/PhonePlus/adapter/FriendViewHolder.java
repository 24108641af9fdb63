/*
 * Holds the row views found once in newView, so bindView can fill them and FriendClickListener can
 * toggle the checkbox.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
    public FriendViewHolder(FriendPickAdapter adapter) {
        this.adapter = adapter;
    }

    final FriendPickAdapter adapter;

    ImageView avatarView;
    TextView nameView;
    ImageView onlineStateView;
    CheckBox checkBox;
}
