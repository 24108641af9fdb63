/*
 * Binds a pull-to-refresh list found in the content view, wires its refresh and item-click
 * listeners, and applies loaded data only for the latest request. onContentChanged runs after
 * every setContentView and rebinds the list fields. setAdapter, getListView and
 * onRestoreInstanceState first call ensureListView, which inflates a default list layout when
 * nothing is bound yet. resetRequestId stamps each new request, and onDataLoaded drops any result
 * whose tag no longer matches before posting a ListDataUpdater to the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;

import java.util.List;

public class BaseListAct<T> extends BaseActivity {
    protected PullToRefreshListView pullRefreshListView;
    protected ListView listView;
    protected SimpleListAdapter<T> adapter;
    private boolean contentInitialized;
    public String requestId;
    private boolean needPreDraw;

    /**
     * Subclasses return their own list view id; the default 0 makes onContentChanged use the
     * shared pullToRefreshListView id.
     */
    protected int getListViewId() {

        return 0;
    }

    protected void onListItemClick(ListView parent, View view, int position, long id) {

    }

    /**
     * Called after each setContentView, so every field here is re-pointed at the views of the new
     * content.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View emptyView = findViewById(ViewIds.no_data_view);

        pullRefreshListView = (PullToRefreshListView) findViewById(
                (getListViewId() == 0) ? ViewIds.pullToRefreshListView : getListViewId());
        listView = (ListView) pullRefreshListView.getRefreshableView();
        if (pullRefreshListView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is " +
                            "'android.R.id.list'");
        }
        pullRefreshListView.setOnRefreshListener(refreshListener);

        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }

        // False on the first content change; on later ones the adapter already held is attached to
        // the newly inflated list so resetting the content does not leave the list empty.
        if (contentInitialized) {
            setAdapter(adapter);
        }
        ViewCompat.setOverScrollMode(listView, ViewCompat.OVER_SCROLL_NEVER);
        // Takes effect only if setNeedPreDraw(true) was called before the content was set.
        if (needPreDraw) {
            pullRefreshListView.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListener(this));
        }
        contentInitialized = true;
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * ensureListView runs first, so calling this before any setContentView still gives the adapter
     * a list to attach to.
     */
    public void setAdapter(SimpleListAdapter<T> adapter) {
        synchronized (this) {
            ensureListView();
            this.adapter = adapter;
            pullRefreshListView.setAdapter(adapter);
        }
    }

    public ListView getListView() {
        ensureListView();
        return listView;
    }

    /**
     * setContentView triggers onContentChanged, which assigns listView, so the default layout is
     * inflated at most once.
     */
    private void ensureListView() {
        if (listView == null) {
            setContentView(LayoutIds.activity_list_simple);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new BaseListItemClickListener(this);

    private OnRefreshListener<ListView> refreshListener = new PullRefreshListener(this);

    /**
     * The tag is the current millisecond count, with "_MORE" appended for a next-page load; any
     * reply still in flight for an earlier tag then fails the check in onDataLoaded.
     */
    protected void resetRequestId(boolean isMore) {
        requestId = System.currentTimeMillis() + (isMore ? "_MORE" : "");
    }

    /**
     * Replies for older or replaced requests are ignored; a matching one is applied on the UI
     * thread because loaders may call this from another thread.
     */
    public void onDataLoaded(String tag, int errorcode, boolean isMore, List<T> data) {
        if (tag.equals(requestId))
            runOnUiThread(new ListDataUpdater(this, tag, data, errorcode, isMore));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Ensure list view is created
        ensureListView();
        // The list exists by now, so its saved view state has a target to restore into.
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void setNeedPreDraw(boolean needPreDraw) {
        this.needPreDraw = needPreDraw;
    }
}
