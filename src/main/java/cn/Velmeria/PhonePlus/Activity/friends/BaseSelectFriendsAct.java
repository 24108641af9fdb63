/*
 * Base screen for picking friends from a sticky-header list with search and a letter index.
 * onCreate builds the views and a SelectFriendAdapter whose filter uses SortKeyFilterProvider;
 * filterList feeds search text into that filter. Subclasses supply rows through queryCursor and
 * receive choices in onDone. The done button, letter index, search box and clear button each get a
 * helper listener holding this activity.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.SelectFriendAdapter;
import cn.Velmeria.PhonePlus.adapter.SelectionListener;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseSelectFriendsAct extends BaseActivity implements
		SelectionListener, OnRefreshListener<StickyListHeadersListView> {

	StickyListHeadersListView listView;
	protected SelectFriendAdapter adapter;
		private PullToRefreshStickyHeaderListView refreshList;
		private QuickLocateListView quickLocateList;
		TextView letterHint;
		EditText searchEdit;
		ImageView searchDelete;
		private View emptyView;
		protected ItemViewHolder titleBar;
		protected int selfUserId;

		HashMap<String, Integer> nameIndex = new HashMap<String, Integer>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before initViews looks up views. That must run
			// before initAdapter, which needs listView.
			setContentView(LayoutIds.activity_base_select_friends);
			// getMasterInfo must return a logged-in user here, so a login session has to exist
			// before this screen opens.
			selfUserId = LoginSession.getInstance().getMasterInfo().getUserId();
			initViews();
			initAdapter();
		}
		
		/**
		 * listView is taken from the pull-to-refresh wrapper, so the adapter and empty view are
		 * attached to the inner list, not to refreshList.
		 */
		private void initViews(){
			titleBar = getHeader();
			titleBar.titleText.setText(StringResources.xuan_ze_hao_you);
			titleBar.centerButton.setText(StringResources.wan_cheng);
			titleBar.centerButton.setVisibility(View.VISIBLE);
			titleBar.centerButton.setOnClickListener(new SelectDoneClickListener(this));
			
			refreshList = (PullToRefreshStickyHeaderListView) findViewByIdTyped(ViewIds.friend_list);
			listView = refreshList.getRefreshableView();
			refreshList.setOnRefreshListener(this);
			quickLocateList = (QuickLocateListView) ViewUtils.findView(this,
					ViewIds.friend_list_quicklistview);
			letterHint = (TextView) ViewUtils.findView(this,ViewIds.tv_key);
			emptyView = ViewUtils.findView(this, ViewIds.view_nodata);
			searchEdit = (EditText) ViewUtils.findView(this,
					ViewIds.friend_list_search_edit);
			searchDelete = (ImageView) ViewUtils.findView(this,
					ViewIds.friend_list_search_delete);

			// The no-data view is shown in place of the list whenever the adapter has no rows.
			listView.setEmptyView(emptyView);
			quickLocateList
					.setOnTouchingLetterChangedListener(new BaseSelectIndexListener(this));
			searchEdit.addTextChangedListener(new BaseSelectFriendsTextWatcher(this));
			searchDelete
					.setOnClickListener(new BaseClearSearchClickListener(this));
		}
		
	private void initAdapter(){
		// The adapter starts with no cursor, so the list is empty until one is supplied. This
		// activity is also passed as the SelectionListener that answers canSelect and receives
		// onCountChanged.
		adapter = new SelectFriendAdapter(this, null, this);
		listView.setAdapter(adapter);
		adapter.setFilterQueryProvider(new SortKeyFilterProvider(this));
	}

    /**
     * Subclass hook that returns the cursor of friends matching the given search text.
     */
    protected abstract Cursor queryCursor(CharSequence charSequence);
    
    /**
     * Subclass hook that receives the selected friends.
     */
    protected abstract void onDone(ArrayList<SelectFriend> selected);

    /**
     * The adapter's Filter runs asynchronously, so the list changes after this returns, not during
     * the call.
     */
    public void filterList(CharSequence content){
    	adapter.getFilter().filter(content);
    }

	@Override
	public boolean canSelect(SelectFriend object, int selectedCount) {
		return true;
	}

	@Override
	public void onCountChanged(int count) {
		// The count update is posted through runOnUiThread so CountTextUpdater touches views on
		// the UI thread, whatever thread calls this.
		runOnUiThread(new CountTextUpdater(this, count));
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyListHeadersListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyListHeadersListView> refreshView) {
		
	}

}
