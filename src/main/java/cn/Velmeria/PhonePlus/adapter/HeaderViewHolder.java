/*
 * Caches the title view of a sticky group header for SelectContactAdapter.getHeaderView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

public class HeaderViewHolder {
    protected HeaderViewHolder() {
    }

    public TextView title;
}
