/*
 * Base screen for picking contacts from a sticky-header list, with a search box, a letter index, a
 * horizontal strip of picked members and a confirm button. onCreate builds the views and then the
 * adapter, and onPostCreate runs the first filter with no text; every search change filters again.
 * Selection is kept in step both ways: a pick in the list is added to the strip through
 * onContactSelected, and a tap on a strip member rebuilds the adapter's selection without that
 * member. A content observer is hooked up only through registerObserver, and onDestroy unregisters
 * it.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.SelectedMember;
import cn.Velmeria.PhonePlus.adapter.OnMemberClickListener;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.adapter.SelectContactCallback;
import cn.Velmeria.PhonePlus.adapter.SelectedMemberAdapter;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.OnQueryChangeListener;
import cn.Velmeria.PhonePlus.widget.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SelectableActivity extends BaseActivity implements SelectContactCallback, OnMemberClickListener, OnQueryChangeListener {
	/**
	 * Shared with subclasses; it holds the selected contacts, which are the source for the strip
	 * and the confirm label.
	 */
	protected SelectContactAdapter adapter;
	StickyListHeadersListView friendListView;
	TextView keyLetterView;
	View noDataView;
	HashMap<String,Integer> keyIndexMap = new HashMap<>();
	final Runnable pendingTask = new SelectableUpdateRunnable(this);
	/**
	 * Active only after registerObserver; observerRegistered records that, so onDestroy
	 * unregisters only an observer that was registered.
	 */
	private final ContentObserver contactObserver = new SelectableContentObserver(this, null);
	private boolean observerRegistered;
	private SearchView searchView;
	private ItemViewHolder titleViews;
	private TextView confirmButton;
	private RecyclerView selectedRecycler;
	private SelectedMemberAdapter selectedAdapter;
	private LinearLayout bottomLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_create_meeting_call);
		initViews();
		// setupAdapter uses friendListView and selectedAdapter, so it must run after initViews
		// assigns them.
		setupAdapter();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after the whole onCreate chain, including subclass code after
		// super.onCreate, so any state a subclass sets up there exists before this first filter.
		filterFriends(null);
	}

	private void addSelectHeader() {
		if (friendListView != null){
			View  view = LayoutInflater.from(this).inflate(LayoutIds.view_selectable_head,null);
			view.setOnClickListener(new SelectableGroupClickListener(this));
			friendListView.addHeaderView(view);
		}
	}

	private void initViews() {
		titleViews = getHeader();
		int selectableTitle = getTitleRes();
		// A return of 0 from getTitleRes means no custom title, so the default title is
		// shown.
		titleViews.titleText.setText(selectableTitle == 0 ? StringResources.xuan_ze_lian_xi_ren : selectableTitle);
		// Only the right button stays visible in the title bar, and it acts as cancel.
		ViewUtils.setVisible(titleViews.centerButton, false);
		ViewUtils.setVisible(titleViews.leftButton, false);
		ViewUtils.setVisible(titleViews.rightButton, true);
		titleViews.rightButton.setText(StringResources.qu_xiao);
		titleViews.rightButton.setOnClickListener(new SelectableCancelClickListener(this));

		searchView = (SearchView) findViewByIdTyped(ViewIds.searchView);
		searchView.setOnQueryChangeListener(this);

		friendListView = (StickyListHeadersListView) findViewByIdTyped(ViewIds.friend_list);
		// The group header is opt-in: subclasses override hasGroupHeader to return true,
		// while the base returns false.
		if (hasGroupHeader())
			addSelectHeader();
		QuickLocateListView quickListView = (QuickLocateListView) findViewByIdTyped(ViewIds.friend_list_quicklistview);

		keyLetterView = (TextView) findViewByIdTyped(ViewIds.tv_key);
		noDataView = findViewByIdTyped(ViewIds.view_nodata);

		selectedRecycler = (RecyclerView) findViewByIdTyped(ViewIds.my_recycler_view);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// 0 is LinearLayoutManager.HORIZONTAL, so picked members form a single scrolling row.
		layoutManager.setOrientation(0);
		selectedRecycler.setLayoutManager(layoutManager);
		selectedAdapter = new SelectedMemberAdapter();
		selectedRecycler.setItemAnimator(new DefaultItemAnimator());
		selectedRecycler.setAdapter(selectedAdapter);
		selectedAdapter.setOnMemberClickListener(this);

		confirmButton = (TextView) findViewByIdTyped(ViewIds.check_ok);
		confirmButton.setText(StringResources.que_ding);
		// Confirm stays disabled until onSelectionChanged finds that canConfirm allows it.
		confirmButton.setEnabled(false);

		confirmButton.setOnClickListener(new SelectableConfirmClickListener(this, 1000).setAlert(
				EAlertType.TOAST, getAppContext()));

		bottomLayout = (LinearLayout) findViewByIdTyped(ViewIds.bottom_layout);
		quickListView.setOnTouchingLetterChangedListener(new SelectableIndexListener(this));

	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed so super.onDestroy always runs.
		try {
			if (observerRegistered) {
				getContentResolver().unregisterContentObserver(contactObserver);
			}
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	public void registerObserver(Uri uri, boolean notifyForDescendents) {
		// The flag is set before registering, so if registration throws, the unregister attempt in
		// onDestroy is caught there.
		observerRegistered = true;
		getContentResolver().registerContentObserver(uri, notifyForDescendents, contactObserver);

	}

	@Override
	public void setTitle(CharSequence title) {
		// titleViews is null until initViews runs, and a title set before that is dropped.
		if (titleViews != null)
			titleViews.titleText.setText(title);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning true consumes the submit; the list is already filtered on every text change.
		return true;
	}

	@Override
	public void onQueryTextChange(String newText) {
		filterFriends(newText);
	}

	@Override
	protected boolean shouldHideKeyboardOnTouch() {
		return true;
	}

	protected SelectContactAdapter createAdapter() {
		// Subclasses may override this to supply their own adapter; the default one starts with a
		// null cursor.
		return new SelectContactAdapter(asBaseActivity(), null, this);
	}

	protected abstract Cursor queryFriends(CharSequence query);

	protected abstract void applyContacts(List<SelectContact> selectContacts);

	private void setupAdapter() {
		adapter = createAdapter();
		// Seeds the strip with contacts the adapter already marks as picked, appending each at the
		// current end so their order is kept.
		ArrayList<SelectContact> selectContacts = adapter.getSelectedContacts();
		for (SelectContact ct : selectContacts)
			selectedAdapter.addMember(selectedAdapter.getItemCount(), new SelectedMember(ct
					.getUserId(), ct.getTel(), ct.getName(), ct.getSysId()));

		friendListView.setAdapter(adapter);
		adapter.registerDataSetObserver(new SelectableEmptyObserver(this));
		WeakReference<SelectableActivity> thisRef = new WeakReference<>(this);
		adapter.setFilterQueryProvider(new SelectableFilterQueryProvider(this, thisRef));
	}

	private void filterFriends(CharSequence constraint) {
		// android.widget.Filter runs the query on a worker thread and publishes on the UI thread,
		// so the list updates after this method returns.
		adapter.getFilter().filter(constraint);
	}

	protected void refreshSearch() {
		if (searchView != null) {
			CharSequence constraint = searchView.getQuery();
			// Sets the search box to its own current text again, re-applying the query.
			searchView.setQuery(constraint, true);
		}
	}

	@Override
	public boolean canSelectContact(SelectContact selectContact) {
		return true;
	}

	@Override
	public void onSelectionChanged(HashMap<String,SelectContact> selectedContacts) {
		// With no picks the label is plain que_ding; otherwise the count is formatted in, e.g.
		// three picks give que_ding_d with 3.
		if (selectedContacts.isEmpty()) {
			confirmButton.setText(StringResources.que_ding);
		} else {
			confirmButton.setText(getString(StringResources.que_ding_d, selectedContacts.size()));
		}
		confirmButton.setEnabled(canConfirm(selectedContacts));
	}

	protected boolean canConfirm(HashMap<String, SelectContact> selectedContacts) {
		// The default needs at least one pick; subclasses can make the rule stricter.
		return !selectedContacts.isEmpty();
	}

	@Override
	public void onContactSelected(SelectContact selectContact, boolean selected) {

		if (selected) {
			selectedAdapter.addMember(selectedAdapter.getItemCount(),
					new SelectedMember(selectContact.getUserId(), selectContact.getTel(),
							selectContact.getName(), selectContact.getSysId()));
			// Scrolls to the member just appended at the end so it is visible.
			selectedRecycler.scrollToPosition(selectedAdapter.getItemCount() - 1);
		} else {
			selectedAdapter.removeMember(findSelectedItem(selectContact));
		}
	}

	private SelectedMember findSelectedItem(SelectContact selectContact) {
		if (selectedAdapter == null)
			return null;
		int userId = selectContact.getUserId();
		String tel = selectContact.getTel();

		for (SelectedMember member : selectedAdapter.getMembers()) {
			// For each member a positive user id match wins; failing that, a non-blank phone equal
			// to the member's phone matches, so a contact with user id 0 is found by phone alone.
			if (userId > 0 && userId == member.getUserId()) {
				return member;
			} else if (!StringUtils.isBlank(tel) && tel.equals(member.getTel())) {
				return member;
			}
		}
		return null;
	}

	@Override
	public void onMemberClick(View view, SelectedMember item) {
		int userId = item.getUserId();
		String tel = item.getTel();
		ArrayList<SelectContact> contacts = adapter.getSelectedContacts();
		HashMap<String,SelectContact> selectMap = new HashMap<>();
		// A contact is kept under its user id when that id is positive and differs from the tapped
		// one, otherwise under its phone when that is non-blank and differs. Any other contact is
		// left out, unless canSelectContact refuses it, in which case the method returns with
		// nothing changed.
		for (SelectContact contact : contacts) {
			int targetUserId = contact.getUserId();
			String targetTel = contact.getTel();
			if (targetUserId > 0 && targetUserId != userId) {
				selectMap.put(String.valueOf(targetUserId), contact);
			} else if (!StringUtils.isBlank(targetTel) && !targetTel.equals(tel)) {
				selectMap.put(targetTel, contact);
			} else if (!canSelectContact(contact)) {
				return;
			}
		}
		// The strip and the adapter change only after the whole loop has finished without an early
		// return.
		selectedAdapter.removeMember(item);
		adapter.setSelectedContacts(selectMap);
		adapter.notifyDataSetChanged();
	}

    public int getTitleRes() {
		// 0 tells initViews to show the default title.
		return 0;
	}

	public boolean hasGroupHeader(){
		return false;
	}

	protected ArrayList<SelectContact> getSelectedContacts() {
		return adapter.getSelectedContacts();
	}
}
