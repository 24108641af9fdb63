/*
 * Keeps a friend row's avatar, name and checkbox views in the row tag for
 * SelectFriendAdapter.bindView and the click listener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectFriendViewHolder {
    final SelectFriendAdapter owner;
    ImageView avatar;
    TextView  nameView;
    CheckBox  checkBox;

    public SelectFriendViewHolder(SelectFriendAdapter owner) {
        this.owner = owner;
    }
}
