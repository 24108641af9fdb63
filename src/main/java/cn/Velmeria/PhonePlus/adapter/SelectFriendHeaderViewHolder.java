/*
 * Keeps the header label view in the header's tag for reuse in getHeaderView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

class SelectFriendHeaderViewHolder {
    final  SelectFriendAdapter owner;
    TextView label;

    SelectFriendHeaderViewHolder(SelectFriendAdapter owner) {
        this.owner = owner;
    }

}
