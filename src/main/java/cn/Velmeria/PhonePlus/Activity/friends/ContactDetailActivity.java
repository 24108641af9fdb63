/*
 * Shows the detail screen for one user, phone contact or phone number, chosen by intent extras.
 * onCreate finishes at once unless a user id, a contact id or a non-blank number is given.
 * Otherwise it puts a header item in an ItemScreen on the RecyclerView and passes the ids to
 * ContactDetailLoadTask. bindContact then adds the remark, phone, info and call-log sections,
 * requests fresh user detail and starts the call-log cursor loader. handleMessage updates friend
 * state, header and info items from the service messages registered in onCreate. The shared
 * contactInfo field must be set by bindContact before the menu, call, SMS and loader paths read
 * it.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.CallDetailHeaderAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.CallLogAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.ContactHeaderAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.DetailItemAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.LabelActionListener;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.LabelAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.PhoneAdapter;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.UserIdAdapter;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.ItemGroup;
import cn.Velmeria.PhonePlus.widget.ItemScreen;
import cn.Velmeria.PhonePlus.widget.ListPopupDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the loader callback for the call-log query and as the label callback for the remark
 * item.
 */
@SuppressWarnings("unchecked")
public class ContactDetailActivity extends BaseActivity implements LoaderCallbacks<Cursor>, LabelActionListener {
	/**
	 * Intent extra keys; the static start methods write them and onCreate reads them back.
	 */
	private static final String	KEY_NAME			= "KEY_NAME";
	private static final String	KEY_USER_ID			= "KEY_USER_ID";
	private static final String	KEY_CONTACT_ID		= "KEY_CONTACT_ID";
	private static final String	KEY_PHONE_NUMBER	= "KEY_PHONE_NUMBER";

	/**
	 * Loader id; onCreateLoader builds a query only for this id and returns null for any other.
	 */
	private static final int	LOAD_CALL_LOG		= 0;

	/**
	 * Request code for RemarkEditAct, matched in onActivityResult to refresh the header.
	 */
	private static final int	REQ_REMARK			= 100;

	private View				moreButton;
	private RecyclerView		recyclerView;

	/**
	 * Root list; children appear in the order they are added: header, remark, phones, info
	 * section, call-log section.
	 */
	private ItemScreen			adapter;
	ContactHeaderAdapter		headerItem;
	private LabelAdapter		remarkItem;

	private ItemGroup			infoSection;
	private DetailItemAdapter	signatureItem;
	private DetailItemAdapter	addressItem;
	private DetailItemAdapter	companyItem;
	private DetailItemAdapter	dutyItem;

	private ItemGroup			callLogSection;

	/**
	 * Null until bindContact runs, and most menu, call, SMS and loader code reads it without a
	 * null check.
	 */
	ContactDetailInfo			contactInfo;

	/**
	 * Zero when the extra is absent; only positive values turn on the remark item, detail requests
	 * and the user_id part of the call-log query.
	 */
	int							userId;

	int							contactId;

	/**
	 * Computed once in onCreate, before initViews reads it.
	 */
	boolean						isSelf;

	/**
	 * Set by onAddFriend and cleared by handleFriendResult, which shows toasts only when it was
	 * set.
	 */
	private boolean				friendRequestSent;

	/**
	 * Uptime of the last detail request; it stays 0 until bindContact makes one, so onResume never
	 * refreshes earlier.
	 */
	private long				lastRefreshTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_contact_detail);

		Intent intent = getIntent();
		// Both ids default to 0, which the rest of the class treats as absent.
		userId = intent.getIntExtra(KEY_USER_ID, 0);
		contactId = intent.getIntExtra(KEY_CONTACT_ID, 0);
		isSelf = userId == LoginSession.getInstance().getUserId();

		initViews();

		// At least one identifier is needed; with user id 0, contact id 0 and a blank number the
		// screen closes without loading.
		if (userId > 0 || contactId > 0 || !StringUtils.isBlank(intent.getStringExtra(KEY_PHONE_NUMBER))) {
			// These ids are the cases in handleMessage; 2002 falls through into 2105 there.
			registerMessageIds(2002, 2105, 2015, 2012, 2013, 2006);

			setupAdapters();
			loadUserDetail();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes at most once per 120000 ms; for example a request at uptime 10000 followed by
		// a resume at 140000 gives 130000 and triggers a new request.
		if (lastRefreshTime > 0 && SystemClock.uptimeMillis() - lastRefreshTime > 120000) {
			lastRefreshTime = SystemClock.uptimeMillis();
			UserDetailManager.getInstance().requestUserDetail(userId, 0);
		}
	}

	private void initViews() {
		ItemViewHolder viewHolder = getHeader();
		viewHolder.titleText.setText(StringResources.xiang_qing);
		viewHolder.rightImage.setImageResource(DrawableResources.ic_more_v_selector);

		moreButton = viewHolder.rightImage;
		moreButton.setOnClickListener(new ContactDetailHeaderClickListener(this));

		recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(null);
		recyclerView.addItemDecoration(new ContactDividerDecoration());

		View callButton = findViewByIdTyped(ViewIds.call);
		callButton.setOnClickListener(new ContactDetailFriendClickListener(this));

		View msgButton = findViewByIdTyped(ViewIds.msg);
		msgButton.setOnClickListener(new ContactDetailMessageClickListener(this));

		View inviteButton = findViewByIdTyped(ViewIds.invite);
		inviteButton.setOnClickListener(new ContactDetailEditClickListener(this));

		// Without a user id only the invite button shows; call and message are hidden.
		if (userId <= 0) {
			inviteButton.setVisibility(View.VISIBLE);
			callButton.setVisibility(View.GONE);
			msgButton.setVisibility(View.GONE);
		}

		// The menu and invite buttons stay visible on one's own profile but are disabled.
		if (isSelf) {
			moreButton.setEnabled(false);
			inviteButton.setEnabled(false);
		}

	}

	private void setupAdapters() {
		adapter = new ItemScreen(this);

		headerItem = new ContactHeaderAdapter(this);
		// The header receives userId through setNumber and contactId through setUserId.
		headerItem.setNumber(userId);
		headerItem.setUserId((long) contactId);
		if (userId > 0) {
			// Cached detail fills the nickname and gender so the header shows something before the
			// load finishes.
			UserDetail detail = (UserDetail) CacheManager.getInstance().getUserDetailCache().get(userId);
			if (detail != null) {
				headerItem.setNickname(detail.getName());
				headerItem.setGender(detail.getGender());
			}
		}

		// The intent name is used only for a plain contact; for users the cached or loaded detail
		// supplies the name.
		if (contactId > 0 && userId <= 0) {
			headerItem.setName(getIntent().getStringExtra(KEY_NAME));
		}
		adapter.addChild(headerItem);

		adapter.attachTo(recyclerView);
	}

	private void loadUserDetail() {
		Intent intent = getIntent();
		new ContactDetailLoadTask(this, this, contactId, userId, intent.getStringExtra(KEY_PHONE_NUMBER))
				.runOnSerialExecutor();
	}

	void bindContact(ContactDetailInfo contact) {
		this.contactInfo = contact;
		// Takes the loaded contact id, which matters when the screen was opened by phone number
		// with contact id 0.
		this.contactId = contact.contactId;

		headerItem.setUserId((long) contact.contactId);
		headerItem.setName(contact.contactName);
		headerItem.setStarred(contact.registered);
		contact.registered = null;
		moreButton.setVisibility(View.VISIBLE);

		// The remark label is offered only for another user's profile, in edit mode when already a
		// friend.
		if (userId > 0 && !isSelf) {
			remarkItem = new LabelAdapter(this, this, userId);
			remarkItem.setEditMode(contact.isFriend);
			adapter.addChild(remarkItem);
		}

		for (PhoneEntry entry : contact.phones) {
			PhoneAdapter phoneItem = new PhoneAdapter(this);
			phoneItem.setPhone(entry.number, entry.type);
			adapter.addChild(phoneItem);
		}

		// Binds any stored detail first, then requests a fresh copy; the answer returns as message
		// 2002, and the request time starts the onResume refresh timer.
		if (userId > 0) {
			bindUserDetail(contact.userDetail, false);

			lastRefreshTime = SystemClock.uptimeMillis();
			UserDetailManager.getInstance().requestUserDetail(userId, 0);
		}

		// The call-log section is always added so bindCallLogs has a target, but it is queried
		// only when there is a user id or at least one phone.
		callLogSection = new CallDetailHeaderAdapter(this);
		adapter.addChild(callLogSection);
		if (userId > 0 || contact.phones != null && contact.phones.length > 0) {
			// forceLoad makes the loader query at once instead of waiting for a content change.
			getSupportLoaderManager().initLoader(LOAD_CALL_LOG, null, this).forceLoad();
		}
	}

	private void bindUserDetail(UserDetail userDetail, boolean networkResult) {
		// The info section is created on the first call only, so repeated network results reuse
		// it.
		if (infoSection == null) {
			infoSection = new ItemGroup<>(this);
			adapter.addChild(infoSection);
		}

		if (userDetail != null) {
			headerItem.setNickname(userDetail.getName());
			headerItem.setGender(userDetail.getGender());
			String text = null;

			text = userDetail.getSignature();
			if (!StringUtils.isBlank(text)) {
				// Each item is built once; it joins the section only if friend or self at that
				// moment, and updateSections adds it later when friendship changes.
				if (signatureItem == null) {
					signatureItem = new DetailItemAdapter(this);
					if (contactInfo.isFriend || isSelf) {
						infoSection.addChild(signatureItem);
					}
				}
				signatureItem.setItem(StringResources.qian_ming, text);
			}

			text = userDetail.getAddress();
			if (!StringUtils.isBlank(text)) {
				if (addressItem == null) {
					addressItem = new DetailItemAdapter(this);
					if (contactInfo.isFriend || isSelf) {
						infoSection.addChild(addressItem);
					}
				}
				addressItem.setItem(StringResources.di_zhi, text);
			}

			text = userDetail.getCompany();
			if (!StringUtils.isBlank(text)) {
				if (companyItem == null) {
					companyItem = new DetailItemAdapter(this);
					if (contactInfo.isFriend || isSelf) {
						infoSection.addChild(companyItem);
					}
				}
				companyItem.setItem(StringResources.gong_si, text);
			}

			text = userDetail.getDuty();
			if (!StringUtils.isBlank(text)) {
				if (dutyItem == null) {
					dutyItem = new DetailItemAdapter(this);
					if (contactInfo.isFriend || isSelf) {
						infoSection.addChild(dutyItem);
					}
				}
				dutyItem.setItem(StringResources.xing_ye, text);
			}

			// Only network results carry online state and replace the stored detail; refreshDetail
			// runs when there was no earlier detail or the token changed.
			if (networkResult) {
				headerItem.setOnlineState((byte) userDetail.getNetStatus());

				UserDetail oldDetail = contactInfo.userDetail;
				contactInfo.userDetail = userDetail;
				if (oldDetail == null || oldDetail.getToken() != userDetail.getToken()) {
					refreshDetail(userDetail);
				}
			}
		}
	}

	private void refreshDetail(UserDetail userDetail) {
		// Runs DeleteContactRunnable on the shared thread pool with this user id and the new
		// detail, off the UI thread.
		ThreadPoolManager.getInstance().submitTask(new DeleteContactRunnable(this, userId, userDetail));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		switch (id) {
		case LOAD_CALL_LOG:
			loader = new CursorLoader(getApplicationContext());
			loader.setUri(CallLogDao.getCallLogUri());
			loader.setProjection(CallLogDao.projection);
			StringBuilder selection = new StringBuilder();
			List<String> selectionArgs = new ArrayList<String>();
			// Builds the WHERE clause; for user 5 and one number N it reads "user_id=5 OR tel IN
			// (?,?)" with the stripped N and "+86" plus the stripped N as arguments.
			if (userId > 0) {
				selection.append("user_id").append('=').append(userId);
			}
			PhoneEntry[] phones = contactInfo.phones;
			if (phones != null && phones.length > 0) {
				if (userId > 0) {
					selection.append(" OR ");
				}
				selection.append("tel").append(" IN (");
				for (PhoneEntry entry : phones) {
					// each number is matched both with and without the +86 prefix
					selection.append("?,?,");
					selectionArgs.add(String.valueOf(StringUtils.stripChinaPrefix(entry.number)));
					selectionArgs.add("+86" + StringUtils.stripChinaPrefix(entry.number));
				}
				// Drops the trailing comma left by the last "?,?," before closing the list.
				selection.deleteCharAt(selection.length() - 1).append(')');
			}
			loader.setSelection(selection.toString());
			loader.setSelectionArgs(selectionArgs.toArray(new String[selectionArgs.size()]));
			// The sort string also carries LIMIT 200, capping the rows to the newest 200 calls.
			loader.setSortOrder("date DESC LIMIT 200");
			break;

		default:
			break;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		bindCallLogs(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	public void bindCallLogs(Loader<Cursor> loader, Cursor cursor) {
		// callLogSection is null until bindContact; clearing first keeps a reload from duplicating
		// rows.
		if (cursor != null && callLogSection != null) {
			callLogSection.clearChildren();

			UserIdAdapter dateItem = null;
			while (cursor.moveToNext()) {
				CallLog log = CallLogDao.readCallLogByColumnName(cursor);
				// Rows come newest first, so same-day calls are consecutive; a new day header
				// starts when the epoch day differs from the date stored in the current header,
				// for example 23:50 and 00:10 split into two groups.
				if (dateItem == null
						|| TimeUtils.getEpochDay(log.getDate()) != TimeUtils.getEpochDay(dateItem.getUserId())) {
					dateItem = new UserIdAdapter(this, log.getDate());
					callLogSection.addChild(dateItem);
				}

				CallLogAdapter logItem = new CallLogAdapter(this, log);
				dateItem.addChild(logItem);
			}
		}
	}

	// ====================== Label Callback ======================

	@Override
	public void onAddFriend(int userId) {
		// The flag blocks repeat requests until a response reaches handleFriendResult, which
		// resets it.
		if (!friendRequestSent) {
			friendRequestSent = true;
			ServiceHelper.getInstance().addFriend(userId);
		}
	}

	@Override
	public void onEditRemark(int userId) {
		// Uses this screen's user id rather than the parameter.
		RemarkEditAct.start(this, REQ_REMARK, this.userId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_REMARK && resultCode == RESULT_OK) {
			headerItem.refresh();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {

		boolean handled = false;

		Bundle data = msg.getData();
		// A missing result defaults to -1, so it never matches the success codes below.
		int result = data.getInt("KEY_RESULT", -1);

		switch (msg.what) {
		case 2015:
			handleFriendResult(data.getInt("KEY_FRIEND_TYPE"), result);
			handled = true;
			break;

		case 2012:
			if (data.getInt("KEY_USER_ID", 0) == userId) {
				// Either 0 or 1040006 counts as success here, which ends the friend state and
				// closes a screen that has no contact behind it.
				if (result == 0 || result == 1040006) {
					setFriendState(false);
					showToastById(StringResources.yi_jia_ru_hei_ming_d);
					if (contactId <= 0) {
						finish();
					}
				} else {
					showToastById(StringResources.jia_ru_hei_ming_dan_shi_bai);
				}
			}
			handled = true;
			break;

		case 2013:
			// Unlike the other cases, this one reports the message as handled only when the user
			// id matches.
			if (data.getInt("KEY_USER_ID") == userId) {
				if (result == 0) {
					NameResolver.removeCachedName(userId);
					showToastById(StringResources.que_xiao_hei_ming_dang_cheng_gone);
				} else {
					showToastById(StringResources.que_xiao_hei_ming_dang_shi_bai);
				}
				handled = true;
			}
			break;

		case 2006:
			if (data.getInt("KEY_USER_ID", 0) == userId) {
				// On success a screen with no contact closes; a contact screen stays open as a
				// non-friend.
				if (result == 0) {
					showToastById(StringResources.shan_chu_cheng_gong);
					if (contactId <= 0) {
						finish();
					} else {
						setFriendState(false);
					}
				} else {
					showToastById(StringResources.shan_chu_hao_you_shi_b);
				}
			}
			handled = true;
			break;

		case 2002:
			// 返回用户详细信息
			if (result == 0 && data.getInt("KEY_USER_ID") == userId) {
				UserDetail userDetail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
				if (userDetail != null && userDetail.getUserId() == userId) {
					bindUserDetail(userDetail, true);
					handled = true;
					break;
				}
			}
			// otherwise falls through and refreshes the header

		case 2105:
			refreshHeader();
			handled = true;
			break;

		default:
			break;
		}

		return handled;
	}

	private void handleFriendResult(int friendType, int result) {
		// Captures the flag before clearing it, so toasts appear only for a request made from this
		// screen.
		boolean friendInviteOnPress = friendRequestSent;
		if (friendRequestSent) {
			friendRequestSent = false;
		}

		// Result 0 or 1040003 counts as success; only friend type 2 makes the user a friend and
		// shows the info items, other types just report the request.
		if (result == 0 || result == 1040003) {
			if (friendType == 2) {
				if (friendInviteOnPress) {
					showToastById(StringResources.tian_jia_cheng_gong);
				}
				setFriendState(true);
				refreshHeader();
				updateSections();
			} else {
				if (friendInviteOnPress) {
					showToastById(StringResources.hao_you_qing_qiu_yi_fa_cong);
				}
			}
		} else {
			if (friendInviteOnPress) {
				showToastById(StringResources.tian_jia_shi_bai);
			}
		}
	}

	private void setFriendState(boolean friend) {
		// Keeps the stored flag and the remark item's edit mode in step.
		contactInfo.isFriend = friend;

		if (remarkItem != null)
			remarkItem.setEditMode(friend);
	}

	private void refreshHeader() {
		if (headerItem != null) {
			headerItem.refresh();
		}
	}

	private void updateSections() {
		if (infoSection != null) {
			// Adds the four detail items on becoming a friend and removes every info child
			// otherwise.
			if (contactInfo.isFriend) {
				infoSection.addChild(signatureItem);
				infoSection.addChild(addressItem);
				infoSection.addChild(companyItem);
				infoSection.addChild(dutyItem);
			} else {
				infoSection.clearChildren();
			}
		}
	}

	final void startVoiceChat() {
		// Checks run in order: nothing loaded, calling not possible, not a friend, then online
		// status; a friend who is offline gets the dialog only when a contact exists.
		if (contactInfo == null) {
			showToastById(StringResources.hu_jiao_shi_bai);
		} else if (!CallLauncher.canCall()) {
			showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
		} else if (!contactInfo.isFriend) {
			if (contactId > 0) {
				showNotOnlineDialog();
			} else {
				showToastById(StringResources.ni_men_hai_bu_shi_hybnjxth);
			}
		} else if (contactInfo.userDetail != null && contactInfo.userDetail.getOnlineStatus() > 0) {
			VoiceChatAct.startCall(this, 0, userId);
		} else if (contactId > 0) {
			showNotOnlineDialog();
		} else {
			showToastById(StringResources.dui_fang_bu_zai_xian_wfsymfthgn);
		}
	}

	private void showNotOnlineDialog() {
		// Falls back to a generic word when no display name resolves for the user.
		String displayName = NameResolver.getDisplayName(NameResolver.loadName(userId), false);
		if (StringUtils.isBlank(displayName)) {
			displayName = getString(StringResources.dui_fang);
		}
		new android.support.v7.app.AlertDialog.Builder(this).setTitle(StringResources.ti_shi)
				.setMessage(getString(StringResources.s_bu_zai_xian_bu_njxmfthnkysyfjzxzjhjTa, displayName))
				.setNegativeButton(StringResources.qu_xiao, null).setPositiveButton(StringResources.hu_jiao, new CallPhoneDialogListener(this)).show();
	}

	final void sendSmsInvite() {
		// Does nothing when the contact has no phones.
		PhoneEntry[] phones = contactInfo.phones;
		if (phones == null || phones.length == 0) {
			return;
		}
		StringBuilder addrs = new StringBuilder();
		for (PhoneEntry entry : phones) {
			// The type field holds the user_id column from loadContactPhones, so only numbers with
			// no positive user id are invited; two numbers A and B yield "smsto:A,B".
			if (entry.type <= 0) {
				addrs.append(StringUtils.stripChinaPrefix(entry.number)).append(',');
			}
		}
		if (addrs.length() != 0) {
			addrs.insert(0, "smsto:");
			// Removes the trailing comma after the last number.
			addrs.delete(addrs.length() - 1, addrs.length());

			try {
				Uri smsToUri = Uri.parse(addrs.toString());
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", getAppContext().getResources().getString(StringResources.he_wo_yi_qi_wan_fmbfmsyk));
				// A failure to parse or to start the SMS screen shows a toast instead of crashing.
				getAppContext().startActivity(intent);
			} catch (Exception e) {
				showToastById(StringResources.fa_bu_shi_bai);
				e.printStackTrace();
			}
		}
	}

	void showOperationMenu(View v) {
		// The block state is read from FriendDb only for non-friend users; friends are never shown
		// as blocked.
		boolean blocked = userId > 0 && !contactInfo.isFriend && FriendDb.isBlocked(userId);

		final DialogInterface.OnClickListener listener;
		int menuId = 0;
		// Contact screens choose among friend, non-friend and non-user menus; pure user screens
		// choose between friend and non-friend.
		if (contactId > 0) {
			menuId = userId > 0 ? (contactInfo.isFriend ? IdRes.contact_detail_operation_friend
					: IdRes.contact_detail_operation_not_friend) : IdRes.contact_detail_operation_not_user;

			listener = new ContactDetailMenuListener(this, blocked);
		} else {
			menuId = contactInfo.isFriend ? IdRes.user_detail_operation_friend
					: IdRes.user_detail_operation_not_friend;
			listener = new ContactDetailAltMenuListener(this, blocked);
		}

		final Resources res = getResources();
		String[] entries = res.getStringArray(menuId);

		// For a blocked user the menu entry with the add text is relabelled with the remove text,
		// matched by string equality.
		if (blocked) {
			String add_to_blocklist = res.getString(StringResources.jia_ru_hei_ming_dan);
			for (int i = 0; i < entries.length; i++) {
				if (entries[i].equals(add_to_blocklist)) {
					entries[i] = res.getString(StringResources.qu_xiao_hei_ming_dan);
				}
			}
		}

		showPopupMenu(entries, listener, v);
	}

	private void showPopupMenu(String[] items, DialogInterface.OnClickListener listener, View anchor) {
		ListPopupDialog popupDialog = new ListPopupDialog(this);
		popupDialog.setItems(items, listener);
		// Drops the popup 5 dp upward so it overlaps the anchor slightly.
		popupDialog.showAsDropDown(anchor, 0, -dpToPx(5.0F));
	}

	void confirmDeleteFriend() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setTitle(StringResources.shan_chu_hao_you);
		builder.setMessage(StringResources.shan_chu_hao_you_hou_hqcsyltjl);
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.que_ding, new AddFriendDialogListener(this));
		builder.show();
	}

	void toggleBlacklist(boolean alreadyBlocked) {
		// Removing a block is sent immediately without confirmation; adding one goes through a
		// dialog.
		if (alreadyBlocked) {
			ServiceHelper.getInstance().deleteBlackList(userId);
			return;
		}

		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(StringResources.jia_ru_hei_ming_dan_jbzj);
		builder.setTitle(StringResources.ti_shi);
		builder.setPositiveButton(StringResources.que_ding, new RemoveFriendDialogListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.create().show();
	}

	static void loadContactPhones(int order, ContactDetailInfo contact) {
		// Selects rows of this contact's sys_id whose type is above 0, reading name, number and
		// user_id.
		Cursor cur = PNContactTable.queryContacts(new String[] {
				"name", "phone_number",
				"user_id" }, "sys_id=? AND type>0", new String[] { String.valueOf(contact.contactId) }, null);
		if (cur != null) {
			try {
				// An empty cursor or a null cursor both leave an empty array, so phones is not
				// null after this method returns normally.
				if (cur.getCount() <= 0) {
					contact.phones = new PhoneEntry[0];
				} else {
					List<PhoneEntry> phones = new LinkedList<PhoneEntry>();
					while (cur.moveToNext()) {
						// Every row overwrites the name, so the last row's name is kept.
						contact.contactName = cur.getString(0);
						PhoneEntry phone = new PhoneEntry();
						phone.number = cur.getString(1);
						phone.type = cur.getInt(2);
						phones.add(phone);
					}

					// Sorted by ContactSortComparator with the caller's order value before being
					// stored as an array.
					Collections.sort(phones, new ContactSortComparator(order));
					contact.phones = phones.toArray(new PhoneEntry[phones.size()]);
				}
			} finally {
				CursorUtils.closeQuietly(cur);
			}
		} else {
			contact.phones = new PhoneEntry[0];
		}
	}

	public static void startByPhoneNumber(Context context, String number) {
		Intent intent = new Intent(context, ContactDetailActivity.class);
		intent.putExtra(KEY_PHONE_NUMBER, number);
		context.startActivity(intent);
	}

	public static void start(Context context, int userId) {
		// Opens as a pure user screen: contact id 0 and no name.
		start(context, userId, 0, null);
	}

	public static void start(Context context, int userId, int contactId, String name) {
		Intent intent = new Intent(context, ContactDetailActivity.class);
		intent.putExtra(KEY_USER_ID, userId);
		intent.putExtra(KEY_CONTACT_ID, contactId);
		intent.putExtra(KEY_NAME, name);
		context.startActivity(intent);
	}

}
