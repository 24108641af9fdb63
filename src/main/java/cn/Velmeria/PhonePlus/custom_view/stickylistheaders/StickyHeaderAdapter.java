package cn.Velmeria.PhonePlus.custom_view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter for StickyListHeadersListView: consecutive rows with the same header id form one
 * section, shown under the header view of its first row.
 */
public interface StickyHeaderAdapter {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getHeaderId(int position);
}
