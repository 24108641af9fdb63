/*
 * Caches the title view of a sticky group header so getHeaderView can reuse it.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

class FriendHeaderViewHolder {
    final FriendPickAdapter adapter;

    FriendHeaderViewHolder(FriendPickAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
