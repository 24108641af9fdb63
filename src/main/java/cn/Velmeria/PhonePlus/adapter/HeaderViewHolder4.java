package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

/**
 * Caches the title view of a header so recycled headers skip the lookup.
 */
class HeaderViewHolder4 {
    final FriendPickAdapter adapter;

    HeaderViewHolder4(FriendPickAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
