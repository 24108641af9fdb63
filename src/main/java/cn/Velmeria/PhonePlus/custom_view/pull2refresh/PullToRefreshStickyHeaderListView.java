package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;

/**
 * Pull-to-refresh around a StickyListHeadersListView, which takes the XML attributes of this view.
 */
public class PullToRefreshStickyHeaderListView extends PullToRefreshBase<StickyListHeadersListView> {

    public PullToRefreshStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        StickyListHeadersListView listView = new StickyListHeadersListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
