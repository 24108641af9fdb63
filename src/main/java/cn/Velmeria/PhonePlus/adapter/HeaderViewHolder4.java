package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

/**
 * Caches the title view of a header so recycled headers skip the lookup.
 */
class HeaderViewHolder4 {
    final SelectFriendAdapter2 adapter;

    HeaderViewHolder4(SelectFriendAdapter2 adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
