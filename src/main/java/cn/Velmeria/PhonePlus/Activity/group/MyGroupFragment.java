/*
 * Fragment that lists the user's groups with search and reloads the list when related handler
 * messages arrive. Local reads run as GroupListLoadTask on the thread pool (requestGroups). Server
 * pages are fetched through MyGroupListCallback (loadGroups) with a cursor, the gender and the
 * stored location. While the fragment is paused, refresh messages only set needRefresh, and
 * onResume then does a single reload. Search text flows from the watcher and editor listeners into
 * hasKeyword, keyword and onSearch.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.adapter.GroupAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.GroupItem;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.Collections;
import java.util.List;

public class MyGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Taken from the user detail when one exists and left at 0 otherwise; it is sent with every
	 * page request.
	 */
	private int gender;
	int userId;
	/**
	 * Rebuilt on each loadGroups call from System.nanoTime plus a suffix, so each request gets a
	 * distinct tag.
	 */
	String requestTag = "";
	PullToRefreshStickyHeaderListView groupListView;
	GroupAdapter groupAdapter;
	EditText searchEdit;
	String keyword;
	/**
	 * Paging cursor sent to the server; a first load resets it to "0".
	 */
	String pageCursor;
	private ImageView deleteIcon;
	boolean hasKeyword;
	private View rootView;
	private View emptyView;
	private ViewGroup emptyContainer;

	private boolean needRefresh;
	/**
	 * When set, the next onResume clears it and skips its refresh check once.
	 */
	private boolean skipNextResume;

	/**
	 * Blocks repeated taps while a detail screen opens; onResume clears it.
	 */
	private boolean clickBusy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		userId = LoginSession.getInstance().getMasterInfo().getUserId();
		UserDetail ud = UserDetailManager.getInstance().getUserDetail(userId);
		if (ud != null) {
			gender = ud.getGender();
		}
		// The view is inflated and the first local and server loads start only once; later calls
		// reuse the same root view and skip these requests.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.activity_my_group, container, false);
			initViews(inflater, rootView);
			requestGroups(false);
			loadGroups(true);
		}
		// Subscribes on every view creation, including when the view is reused; handleMessage
		// below acts on these ids.
		subscribeMessages(2188, 2112, 2145, 2153, 2144, 2124, 2121, 2137, 2203, 2216);
		return detachView(rootView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (searchEdit != null) {
			searchEdit.clearFocus();
		}
	}

	private void initViews(LayoutInflater inflater, View view) {
		groupListView = (PullToRefreshStickyHeaderListView) ViewUtils.findView(view, ViewIds.pullToRefreshListView);

		// 设置EmptyView
		emptyContainer = new FrameLayout(getActivity());
		// The empty view sits in a FrameLayout with MATCH_PARENT list params so it fills the list
		// area; emptyView keeps the inflated child.
		emptyContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		inflater.inflate(LayoutIds.view_meetting_nodata, emptyContainer);
		groupListView.setEmptyView(emptyContainer);
		emptyView = emptyContainer.getChildAt(0);

		groupAdapter = new GroupAdapter(getAppContext());
		((StickyListHeadersListView) groupListView.getRefreshableView()).setDividerHeight(0);
		// Pull-to-refresh gestures are off; reloads come only from messages, search changes and
		// resume.
		groupListView.setMode(Mode.DISABLED);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(this);
		groupListView.setScrollingWhileRefreshingEnabled(true);
		ViewCompat.setOverScrollMode(groupListView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);

		searchEdit = (EditText) ViewUtils.findView(view, ViewIds.group_search_edit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		deleteIcon = (ImageView) ViewUtils.findView(view, ViewIds.delete_icon);
		deleteIcon.setOnClickListener(new ClearSearchClickListener(this));
	}

	/**
	 * Clearing the keyword hides the clear icon and reloads the full local list; with a keyword
	 * the icon only shows, and the search waits for onSearch.
	 */
	protected void updateDeleteIcon() {
		if (!hasKeyword) {
			ViewUtils.setVisibilityIfChanged(deleteIcon, View.GONE);
			requestGroups(false);
		} else {
			ViewUtils.setVisibilityIfChanged(deleteIcon, View.VISIBLE);
		}
	}

	final void onSearch() {
		// Blank or whitespace-only input is ignored, so the list stays as it was.
		keyword = searchEdit.getText().toString().trim();
		if (!StringUtils.isBlank(keyword)) {
			requestGroups(true);
		}
	}

	/**
	 * first=true restarts paging at cursor "0"; otherwise the current cursor is kept and the tag
	 * gets _MORE, e.g. nanoTime 123 gives "123FLAG_GET_GROUPS_MORE".
	 */
	void loadGroups(boolean first) {
		String location = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_FIND_LOCATION", "");
		requestTag = System.nanoTime() + "FLAG_GET_GROUPS";
		if (first) {
			pageCursor = "0";
		} else {
			requestTag = requestTag + "_MORE";
		}
		PhonePlusApi.sendRequest(new MyGroupListCallback(MyGroupFragment.this, pageCursor, gender, location, requestTag, first));
	}

	public void requestGroups(final boolean search) {
		GroupListLoadTask readTask = new GroupListLoadTask(this, this, search);
		ThreadPoolManager.getInstance().submitTask(readTask);
	}

	/**
	 * Sorts in place with GroupItemComparator; a null list is left alone.
	 */
	protected void sortGroups(List<GroupItem> list) {
		if (list != null) {
			Collections.sort(list, new GroupItemComparator(MyGroupFragment.this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the first tap after a resume opens a screen; a tap on a null item still leaves
		// clickBusy set until the next onResume.
		if (clickBusy) {
			return;
		}
		clickBusy = true;
		GroupItem groupInfo = (GroupItem) parent.getItemAtPosition(position);
		if (groupInfo != null) {
			GroupMessageDetailAct.start(getAppContext(), groupInfo);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		clickBusy = false;
		if (skipNextResume) {
			skipNextResume = false;
			return;
		}
		if (needRefresh) {
			requestGroups(false);
			needRefresh = false;
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = true;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2121:
		case 2124:
		case 2144:
		case 2188:
		case 2203:
			// These ids reload at once while visible; while paused they are deferred through
			// needRefresh to onResume.
			if (isPaused()) {
				needRefresh = true;
			} else {
				requestGroups(false);
			}
			break;
		case 2137:
			// 2137 reloads even while the fragment is paused.
			requestGroups(false);
			break;
		case 2112:
			// Bundle.getInt returns 0 for a missing key, so a message without KEY_RESULT also
			// marks a refresh; any other value is ignored.
			int key_result = data.getInt("KEY_RESULT");
			if (key_result == 0) {
				needRefresh = true;
			}
			break;
		case 2145:
		case 2153:
		case 2216:
			if (isPaused()) {
				needRefresh = true;
				break;
			}
			requestGroups(false);
			break;
		default:
			// Only ids not listed above return false.
			handled = false;
			break;
		}
		return handled;
	}
}
