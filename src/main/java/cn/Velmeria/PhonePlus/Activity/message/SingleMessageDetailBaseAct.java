/*
 * Shows one conversation with a single user, bound to the user id and group id passed in the
 * launching intent; if either is missing the screen closes at once. Otherwise it registers for a
 * fixed set of message ids, loads the conversation cursor on the thread pool and binds it to the
 * list when the cursor arrives back in handleMessage. createMessage and newExtraObject build an
 * outgoing message and its JSON extra. The send methods first empty the pending list, then either
 * hand work to pool runnables or pass the message to ServiceHelper with this screen's sessionId,
 * userDetail and sourceType. Finishing clears the current target, stops the traceless timer and
 * saves the input mode and the draft.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.BubbleCursorAdapter;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleMessageDetailBaseAct extends MessageDetailBaseAct {
	/**
	 * The chat partner, replaced whenever a 2002 or 2003 message carries a detail for this userId;
	 * it is the object every direct send passes to ServiceHelper.
	 */
	protected UserDetail userDetail;
	/**
	 * Detail of the logged-in user, looked up from the cache only; getSelfName reads its name for
	 * outgoing messages and extras.
	 */
	protected UserDetail selfDetail;

	/**
	 * Created on the first cursor result, then reused with changeCursor for every later load;
	 * released in onDestroy.
	 */
	protected BubbleCursorAdapter adapter;

	/**
	 * Taken from KEY_USER_ID, where 0 means absent and makes onCreate finish.
	 */
	protected int userId;
	protected String groupId;

	/**
	 * saveMessages fills this list, clearPendingMessages empties it before each send, and
	 * cleanupMessages walks it on finish.
	 */
	private List<PNMessage> pendingMessages = new ArrayList<PNMessage>();

	/** session Id */
	protected String sessionId;

	/**
	 * Written by refreshMessages and read only when the cursor arrives, so if two loads overlap
	 * the value from the later call decides both.
	 */
	private boolean forceToBottom;

	/**
	 * Stays -1 unless setSourceType is called; passed with every direct send.
	 */
	int sourceType = -1;

	protected boolean keyboardVisible;

	//若果位置有要求
	private int selectionPosition = -1;

	/**
	 * Set to true by the 2233 message, after it empties the input box.
	 */
	boolean inputCleared = false;
	/**
	 * Posted 300 ms after a 2184 message.
	 */
	Runnable delayedRefresh = new ReportTouchRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both ids are read before super.onCreate, so MessageAct's current target already holds
		// this group while the base class initialises.
		userId = this.getIntent().getIntExtra("KEY_USER_ID", 0);
		groupId = this.getIntent().getStringExtra("KEY_GROUP_ID");
		MessageAct.setCurrentTarget(groupId);
		super.onCreate(savedInstanceState);
		loadUserDetails();
		selectionPosition = this.getIntent().getIntExtra("KEY_SELECTION_POSITION", -1);
		// With no user or group, nothing is registered or loaded; finish still runs
		// cleanupMessages.
		if (userId == 0 || TextUtils.isEmpty(groupId)) {
			finish();
		} else {
			// A new value for each created screen, sent with every direct send from it.
			sessionId = String.valueOf(System.nanoTime());
			// handleMessage switches on these ids; the cursor result it handles as -2 is not in
			// this list.
			registerMessageIds(new int[] { 2007, 2002, 2010, 2041, 2045, 2054, 2063, 2003, 2105, 2184, 2216,
					2233 });
			initViews();
			// The first load asks for the bottom, unless KEY_SELECTION_POSITION supplied a row.
			refreshMessages(true);
		}
	}

	@Override
	protected void onResume() {
		// Reads the user id from the intent again rather than from the field.
		UiStateHelper.setSelectedUserId(this.getIntent().getIntExtra("KEY_USER_ID", 0));
		super.onResume();
	}

	@Override
	protected void onPause() {
		UiStateHelper.setSelectedUserId(0);

		/**
		 * 将未读数目置为0
		 * */
		MessageItemTable.updateUnreadCountByGroupId(this.getIntent().getIntExtra("KEY_USER_ID", 0), 0);
		super.onPause();
	}

	@Override
	protected void onInputBoxAction(MessageInputBox inputBox) {
		// The draft is loaded off the main thread.
		ThreadPoolManager.getInstance().submitTask(new LoadDraftTask(this, this, userId));
	}

	@Override
	protected void refreshData() {
		// Night mode always uses the fixed night image. Otherwise the per-user background path is
		// used, then the shared preference, then the "DEFAULT" marker. An OutOfMemoryError while
		// setting the image is swallowed, so the view keeps whatever it showed before.
		if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_IS_NIGHT_MODE", false)) {
			try {
				this.backImage.setImageResource(DrawableResources.bg_message_night);
			} catch (OutOfMemoryError e) {
			}
		} else {
			int userid = userId;
			SimpleAsyncImageView background = backImage;
			if (background == null) {
				return;
			}
			String path = null;
			UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userid);
			if (userConfig != null) {
				path = userConfig.getMessageBgPath();
			}

			if (StringUtils.isBlank(path)) {
				path = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
			}

			// Only the exact "DEFAULT" string gives the placeholder on a light grey colour; any
			// other value is taken as a file path and decoded as RGB565.
			if ("DEFAULT".equals(path)) {
				try {
					background.setImageDrawable(new PlaceholderDrawable());
					background.setBackgroundColor(Color.parseColor("#f4f4f4"));
				} catch (OutOfMemoryError e) {
				}
			} else {
				try {
					background.setImageBitmap(BitmapUtils.decodeFileRgb565(path));
				} catch (OutOfMemoryError e) {
				}
			}
		}
	}

	protected void clearPendingMessages() {
		this.pendingMessages.clear();
	}

	/**
	 * Each message is inserted into the table and also kept in pendingMessages for
	 * cleanupMessages; an empty call does nothing.
	 */
	protected void saveMessages(PNMessage... PNs) {
		for (int i = 0; i < PNs.length; i++) {
			PNMessageTable.insertMessage(PNs[i]);
			this.pendingMessages.add(PNs[i]);
		}
	}

	/**
	 * A cached partner detail is cloned rather than shared. Without one, a stub holding the id and
	 * the intent's user name is used, and a fetch is requested. selfDetail comes from the cache
	 * only.
	 */
	private void loadUserDetails() {
		final UserDetail cachedDetail = UserDetailManager.getInstance().getUserDetail(userId);
		if (cachedDetail != null) {
			userDetail = cachedDetail.clone();
		} else {
			userDetail = new UserDetail();
			userDetail.setUserId(userId);
			String userName = this.getIntent().getStringExtra("KEY_USER_NAME");
			if (!StringUtils.isBlank(userName)) {
				userDetail.setName(userName);
			}
			UserDetailManager.getInstance().requestUserDetail(userId, 0);
		}
		selfDetail = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
	}

	private void initViews() {
		this.messageList.setOnTouchListener(new InputTouchListener(this));
		this.inputBox.setOnSoftPadShowListener(new InputBoxCallback(this));
	}

	/**
	 * Records the scroll wish, then loads the cursor on the pool; the result comes back through
	 * the handler as message -2.
	 */
	protected final void refreshMessages(boolean forceToBottom) {
		this.forceToBottom = forceToBottom;
		ThreadPoolManager.getInstance().submitTask(new LoadCursorTask(this, this.getHandler()));
	}

	@Override
	protected boolean handleMessage(android.os.Message msg) {
		Bundle receiverBundle = msg.getData();
		switch (msg.what) {
		case 2007:
		case 2063: {
			PNMessage message = (PNMessage) receiverBundle.getSerializable("KEY_PN_MESSAGE");
			// Messages for another group return false, so nothing reloads.
			if (message == null || !groupId.equals(message.getGroupId())) {
				return false;
			} else {
				boolean forceToBottom = receiverBundle.getBoolean("KEY_FORCE_TO_BOTTOM", false);
				refreshMessages(forceToBottom);
			}
		}
			return true;

		case 2002: {
			UserDetail userDetail = (UserDetail) msg.getData().getSerializable("KEY_USER_DETAIL");
			// A detail for another user is ignored, but the message still counts as handled.
			if (userDetail != null && userDetail.getUserId() == userId) {
				this.userDetail = userDetail;
				onUserDetailChanged(userDetail);
				this.loadTelStatus();
			}
		}
			return true;

		case 2010:
			refreshMessages(true);
			return true;

		case 2045:
			// Only a 2045 sent for this class is handled. It then falls through to the same reload
			// without forced scrolling as 2054 and 2216.
			if (!SingleMessageDetailBaseAct.class.equals(receiverBundle.get("KEY_CLASS"))) {
				return false;
			}
		case 2054:
		case 2216: {
			refreshMessages(false);
		}
			return true;

		case 2003: {
			if (receiverBundle.getInt("KEY_USER_ID") != userId) {
				return super.handleMessage(msg);
			}
			UserDetail detail = (UserDetail) receiverBundle.getSerializable("KEY_USER_DETAIL");
			if (detail != null) {
				this.userDetail = detail;
				onUserDetailChanged(detail);
			}
		}
			break;

		case 2041:
			break;

		case 2184: {
			// The refresh runs 300 ms later, and the message still reaches the superclass.
			this.getHandler().postDelayed(delayedRefresh, 300);
		}
			return super.handleMessage(msg);

		case 2233: {
			this.refreshMessages(false);
			inputCleared = true;
			if (inputBox != null) {
				EditText editText = this.inputBox.getViewHolder().editText;
				// Empties the editor and puts the caret at its end, which is 0.
				editText.setText("");
				editText.setSelection(editText.getText().length());
			}
		}

			return true;

		case 2105: {

			if (receiverBundle.getInt("KEY_USER_ID") != userId) {
				return super.handleMessage(msg);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
			return true;

		case -2: {
			// A null cursor, or no list view yet, ends handling without touching the adapter.
			Cursor cursor = msg.obj != null ? (Cursor) msg.obj : null;
			if (cursor == null || messageList == null) {
				return true;
			}

			// Decided before changeCursor because getCount must still be the old row count. For
			// example, with 20 old rows and row 19 visible last, the list follows new messages;
			// with row 10 visible last, the position is kept. A first load or forceToBottom always
			// scrolls.
			boolean scrollToEnd = false;
			if (selectionPosition < 0) {
				if (forceToBottom || adapter == null || messageList.getLastVisiblePosition() == adapter.getCount() - 1) {
					scrollToEnd = true;
				}
			}

			if (adapter == null) {
				adapter = new BubbleCursorAdapter(getAppContext(), cursor);
				messageList.setAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
			}

			// A requested row is applied once, then reset to -1 so later loads follow the bottom
			// rule.
			if (this.selectionPosition >= 0) {
				messageList.setSelection(selectionPosition);
				selectionPosition = -1;
			} else {
				if (scrollToEnd) {
					int count = adapter.getCount();
					messageList.setSelection(count);
				}
			}
		}
			return super.handleMessage(msg);

		default:
			return super.handleMessage(msg);
		}

		// Reached only from the cases that break, 2003 and 2041.
		if (adapter != null) {
			adapter.refreshBubbleStyle();
		}
		return true;
	}

	/**
	 * Hook for subclasses, called after userDetail is replaced; empty here.
	 */
	protected void onUserDetailChanged(UserDetail detail) {
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		// Cleanup runs before super.finish on every call, including the back key path and the
		// early finish in onCreate.
		cleanupMessages();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen only when the input box does not consume it. Every other
		// key returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && !inputBox.onKeyDown(keyCode, event)) {
			this.finish();
			return true;
		}
		return false;

	}

	private void cleanupMessages() {
		// Clears the target set in onCreate. Each saved message's sms id is then checked in order,
		// and the loop stops at the first exception.
		MessageAct.setCurrentTarget(null);

		if (pendingMessages != null && !pendingMessages.isEmpty()) {
			int size = pendingMessages.size();
			for (int i = 0; i < size; i++) {
				try {
					PNMessageTable.existsSmsId(pendingMessages.get(i).getSmsId());
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}

		TracelessTimerManager.getInstance().stop(false);
		if (inputBox != null) {
			// The input mode is stored only while the input box shows its functions: SMS mode is
			// saved as 101, otherwise 102.
			if (inputBox.functionsShown()) {
				UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
				if (userConfig != null) {
					userConfig.setShortMessageType(inputBox.isSmsMode() ? 101 : 102);
					UserConfigManager.getInstance().saveUserConfig(userConfig);
				}
			}
			// The trimmed editor text is saved as this group's draft on the pool, even when it is
			// empty.
			String draft = inputBox.getViewHolder().editText.getText().toString().trim();
			ThreadPoolManager.getInstance().submitTask(new SaveDraftRunnable(this, draft, groupId));
		}
	}

	private String getSelfName() {
		return selfDetail.getName();
	}

	@Override
	public String getEmojiText(int category) {
		// Digests "category_userId_millis", so category 3 for user 42 at 1000 ms hashes
		// "3_42_1000"; calls in different milliseconds get different input.
		StringBuffer sb = new StringBuffer();
		sb.append(category);
		sb.append('_');
		sb.append(userId);
		sb.append('_');
		sb.append(System.currentTimeMillis());
		return DigestUtils.digestString(sb.toString());
	}

	@Override
	public void sendAlbumMessage(boolean removeOriginalFile, boolean hideFile, JSONObject extra, PNMessage PN) {
		// When removeOriginalFile is false, only a toast is shown and nothing is sent.
		if (removeOriginalFile) {
			clearPendingMessages();
			ThreadPoolManager.getInstance().submitTask(new ResendJsonRunnable(this, removeOriginalFile, hideFile, extra, PN));
		} else {
			this.showToastById(StringResources.fa_song_tu_pian_shi_b);
		}
	}

	@Override
	public void sendLuckyMoneyMessage(boolean removeOriginalFile, JSONObject extra, PNMessage PN) {
		// Same rule as sendAlbumMessage: false only shows the toast.
		if (removeOriginalFile) {
			clearPendingMessages();
			ThreadPoolManager.getInstance().submitTask(new SendWithTimeRunnable(this, removeOriginalFile, extra, PN));
		} else {
			this.showToastById(StringResources.fa_song_tu_pian_shi_b);
		}
	}

	@Override
	public void sendCardMessage(String url, boolean trimStartAndEnd, JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		ThreadPoolManager.getInstance().submitTask(new RenameFileRunnable(this, url, trimStartAndEnd, extra, PN));
	}

	@Override
	public void sendMessage(JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		ThreadPoolManager.getInstance().submitTask(new SetAssistRunnable(this, PN, extra));
	}

	@Override
	public void sendLocationMessage(JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		// Location, whisper and chatroom messages carry the extra JSON both as content and as sms
		// JSON, then go straight to ServiceHelper.
		PN.setContent(extra.toString());
		PN.setSmsJson(extra.toString());
		ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
	}

	@Override
	public void sendWhisperMessage(JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		PN.setContent(extra.toString());
		PN.setSmsJson(extra.toString());
		ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
	}

	@Override
	public void sendChatroomMessage(JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		PN.setContent(extra.toString());
		PN.setSmsJson(extra.toString());
		ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
	}

	@Override
	public void sendImageMessage(boolean removeOriginalFile, JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		// Only the sms JSON is set here; the content stays as the caller left it.
		PN.setSmsJson(extra.toString());
		ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
	}

	@Override
	public void sendEmojiMessage(EndpointInfo endpointInfo, JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		try {
			// The endpoint id and name are added to the extra, and the content becomes the
			// endpoint's own JSON. On a JSONException nothing is sent.
			extra.put("ep", endpointInfo.getEndpoint());
			extra.put("en", endpointInfo.getEndpointName());
			PN.setContent(endpointInfo.toJson());
			PN.setSmsJson(extra.toString());
			ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
		} catch (JSONException e) {
		}
	}

	@Override
	public void sendFileMessage(String attachmentPath, boolean isAudio, JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		// A blank path sends nothing. A non-audio file gets type 20 in the extra; for audio, "t"
		// keeps any value the caller set.
		if (!StringUtils.isBlank(attachmentPath)) {
			try {
				extra.put("c", attachmentPath);
				if (!isAudio) {
					// 不是音频类型
					extra.put("t", 20);
				}
				PN.setContent(attachmentPath);
				PN.setSmsJson(extra.toString());
				ServiceHelper.getInstance().sendMessageToUser(sessionId, this.userDetail, PN, sourceType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject newExtraObject(int messageType) {
		// Holds the message type, the sender name and the current sms type. On an exception the
		// object is returned with only the fields put so far.
		JSONObject extra = new JSONObject();
		try {
			extra.put("mt", messageType);
			extra.put("sn", getSelfName());
			extra.put("st", inputBox.getSmsType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return extra;
	}

	@Override
	public PNMessage createMessage(int mediaType) {
		// Direction 1 is the value the traceless screens treat as sent. Without an input box the
		// short message type defaults to 101. If nextSeqId fails, the seq id keeps its default.
		// The server time in milliseconds is stored as seconds.
		PNMessage message = new PNMessage();
		message.setDirection((short) 1);
		message.setMediaType(mediaType);
		message.setShortMessageType(inputBox == null ? 101 : inputBox.getSmsType());
		message.setSenderName(getSelfName());
		message.setTitle(userDetail == null ? "" : userDetail.getName());
		try {
			message.setSeqId(ServiceHelper.getInstance().getDataService().nextSeqId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		message.setIntId(userId);
		message.setGroupId(groupId);
		message.setSmsType((short) 0);
		message.setTimeStamp(ServiceHelper.getInstance().getServerTime() / 1000);
		return message;
	}

	@Override
	public void notifyRecordResult(boolean success, String fileName, int notifyType, String category) {
		// Hands the recorded file, success flag and category to a pool runnable.
		ThreadPoolManager.getInstance().submitTask(new ResendMessageRunnable(this, fileName, success, category));
	}

	@Override
	public void sendVoiceMessage(String content, int residentMemoryTime, boolean needRefresh, boolean success, JSONObject extra, PNMessage PN) {
		clearPendingMessages();
		// Only the needRefresh false path records the message. With true, nothing happens beyond
		// clearPendingMessages.
		if (!needRefresh) {
			// round milliseconds to whole seconds
			int newDuration = (residentMemoryTime + 500) / 1000;
			try {
				// For example, 1499 ms gives 1 and 1500 ms gives 2.
				extra.put("t", newDuration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Content, time and assist all carry the rounded duration. The message is stored only
			// locally here, and the list is forced to the bottom only when the insert returns
			// non-null.
			PN.setContent(String.valueOf(newDuration));
			PN.setTime(newDuration);
			PN.setAssist(extra.toString());
			if (PNMessageTable.insertMessage(PN) != null) {
				refreshMessages(true);
			}
		}
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	private void loadTelStatus() {
		// Loads the partner's telephone status on the pool; called after a 2002 detail update.
		ThreadPoolManager.getInstance().submitTask(new LoadTelStatusTask(this, this));
	}
}
