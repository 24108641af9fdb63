/*
 * Holds a new-friends row's child views so that bindView avoids repeated findViewById lookups.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.widget.ImageView;
import android.widget.TextView;

class NewFriendsViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView okButton;
    TextView fromTipView;
}
