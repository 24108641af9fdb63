package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.widget.AbsListView;

/**
 * A view that wraps a refreshable view T and refreshes it when pulled, or when refresh is called.
 */
public interface PullRefreshable<T extends AbsListView> {

    public T getRefreshableView();

    public void setOnRefreshListener(OnRefreshListener<T> listener);

    /**
     * Shows the refreshing header and tells the listener, as a pull from the start does. False
     * when the view cannot start a refresh yet.
     */
    public boolean setRefreshing();

    /**
     * Hides the refreshing header again.
     */
    public void onRefreshComplete();
}
