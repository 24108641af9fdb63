package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.widget.AbsListView;

/**
 * Told when the user pulls a PullToRefreshBase far enough and lets go: from the start (top) or
 * from the end (bottom).
 */
public interface OnRefreshListener<V extends AbsListView> {

    public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
