package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

/**
 * Holds the label view of a recycled sticky header.
 */
class HeaderViewHolder2 {
    final  SelectFriendAdapter owner;
    TextView label;

    HeaderViewHolder2(SelectFriendAdapter owner) {
        this.owner = owner;
    }

}
