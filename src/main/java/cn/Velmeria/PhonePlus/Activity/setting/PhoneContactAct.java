/*
 * Shows the phone contacts that can be added as friends, with a live name filter. onCreate binds
 * the views first, then loadContacts builds allContacts and attaches the adapter, and only then
 * registers for message 2015. filterContacts rebuilds filteredContacts from allContacts and hands
 * it to the adapter. Message 2015 carries the result of an add request: handleAddResult shows a
 * success or failure prompt, and on success puts the full list back. allContacts is the one source
 * list, and filtering reads it without changing it.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.ContactListAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//手机联系人
public class PhoneContactAct extends BaseActivity {
	private ListView contactsList;
	EditText searchEdit;
	ImageButton searchDelete;
	ContactListAdapter adapter;
	View noDataView;
	
	/**
	 * Contacts left after loadContacts drops existing friends and users missing from
	 * NewFriendTable; filterContacts copies from it and does not change it.
	 */
	private ArrayList<PNContact> allContacts = new ArrayList<>();

	/**
	 * Each filter pass builds a new list rather than editing the one already handed to the
	 * adapter.
	 */
	private ArrayList<PNContact> filteredContacts = new ArrayList<>();
	
	private TextWatcher searchWatcher = new ContactTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_phone_contacts);
		initViews();
		// Must follow initViews, because loadContacts sets the adapter on contactsList.
		loadContacts();
		registerMessageIds(new int[] { 2015 });
	}

	private void loadContacts() {
		ArrayList<PNContact> contacts = PNContactTable.queryOrderedContacts();
		// The current user's own id is excluded, so the map holds only other users' friend
		// records.
		Cursor cursor = FriendDb.queryFriendsExcept(LoginSession.getInstance().getMasterInfo().getUserId());
		HashMap<Integer, Friend> friendMap = new HashMap<>();
		if (cursor != null) {
			// Each row is read into a Friend keyed by userId; a duplicate id keeps the last row
			// read.
			while (cursor.moveToNext()) {
				Friend friend = FriendDb.readFriend(cursor);
				friendMap.put(friend.getUserId(), friend);
			}
			CursorUtils.closeQuietly(cursor);
		}
		// A null list leaves the set empty, so the second pass below drops every contact with a
		// positive userId.
		List<Integer> userIds = NewFriendTable.listUserIds();
		Set<Integer> userIdSet = new HashSet<>();
		if (userIds != null) {
			userIdSet.addAll(userIds);
		}
		// First pass keeps only contacts whose userId is not already a friend.
		for (int i = 0; i < contacts.size(); i++) {
			PNContact contact = contacts.get(i);
			if (!friendMap.containsKey(contact.getUserId())) {
				allContacts.add(contact);
			}
		}
		// Second pass removes contacts with a positive userId absent from NewFriendTable; userId 0
		// or below always stays. Stepping i back after a removal stops the next element being
		// skipped, e.g. removing index 2 shifts index 3 down to 2, which is then checked.
		for (int i = 0; i < allContacts.size(); i++) {
			int userId = allContacts.get(i).getUserId();
			if(userId > 0 && !userIdSet.contains(userId)){
				allContacts.remove(i);
				i--;
			}
		}
		adapter = new ContactListAdapter(this, allContacts);
		contactsList.setAdapter(adapter);
		// The observer is registered after setAdapter, so the no-contacts label, hidden in the
		// layout, follows only later data changes.
		adapter.registerDataSetObserver(new ContactEmptyObserver(this));
	}

	private void initViews() {
		getHeader().titleText.setText(StringResources.tian_jia_shou_ji_lian_xr);
		contactsList = (ListView) findViewById(ViewIds.contacts_list);
		searchEdit = (EditText) findViewById(ViewIds.search_edit_text);
		searchDelete = (ImageButton) findViewById(ViewIds.search_delete);
		searchEdit.addTextChangedListener(searchWatcher);
		searchDelete.setOnClickListener(new ClearTextClickListener(this));
		noDataView = findViewByIdTyped(ViewIds.phone_contact_no_data);
	}
	
	final void filterContacts() {
		filteredContacts = new ArrayList<>();
		filteredContacts.addAll(allContacts);
		// An empty box keeps the full copy; otherwise a contact whose name lacks the trimmed query
		// (case-sensitive) is removed, e.g. " Li " keeps "Li Lei" but drops "lily".
		if (searchEdit.getText().length() > 0) {
			for (PNContact contact : allContacts) {
				if (!contact.getName().contains(searchEdit.getText().toString().trim())) {
					filteredContacts.remove(contact);
				}
			}
		}
		adapter.setItems(filteredContacts);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2015:
			dismissLoadingDialog();
			Bundle bd = msg.getData();
			handleAddResult(bd);
			return true;
		}
		return false;
	}
	
	private void handleAddResult(Bundle bd) {
		// A missing result defaults to -1, which takes the failure branch.
		int result = bd.getInt("KEY_RESULT", -1);
		int isConfirm = bd.getInt("KEY_FRIEND_TYPE");
		int userId = bd.getInt("KEY_USER_ID");
		// The cached profile for this user is dropped whatever the result.
		CacheManager.getInstance().getProfileCache().remove(userId);
		// Result 0 or 1040003 counts as success; friend type 0 shows the request-sent text, any
		// other value the added text.
		if (result == 0 || result == 1040003) {
			if (isConfirm == 0) {
				showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.hao_you_qing_qiu_yi_fa_cong);
			} else {
				showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.tian_jia_cheng_gong);
			}
			runDelayedDefault();
			// On success the full list is shown again, dropping any filter in the adapter while
			// the search box keeps its text.
			adapter.setItems(allContacts);
		} else {
			showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.hao_you_shen_qing_fa_song_shi_bai);
			runDelayedDefault();
		}
	}
	
}
