package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.AbsListView;

/**
 * 我的群列表的滚动回调。The wrapper around it pauses image loading while the list scrolls; the
 * list itself has no paging or other work to do on scroll.
 */
class ScrollCallback implements AbsListView.OnScrollListener {
    ScrollCallback(MyGroupAct activity) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
