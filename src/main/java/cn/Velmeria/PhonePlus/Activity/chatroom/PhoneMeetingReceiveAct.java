/*
 * Shows an incoming group phone-meeting screen over the lock screen, with the caller's avatar and
 * name, the meeting theme, and answer and hang-up buttons. Callers use start or createIntent,
 * whose extras onCreate reads back. A static openCount keeps a second instance from staying open,
 * and the screen also closes at once while a call is busy. While it shows, a one-second Timer task
 * runs, a phone-state receiver is registered, and handleMessage reacts to four service message ids
 * by closing the screen or opening the group chat.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.RippleView;

import java.util.Timer;

public class PhoneMeetingReceiveAct extends BaseActivity {
	int ringSeconds = 45;
	private int userId;// 呼叫方id
	private int chatroomId;// 多人聊天id
	private int groupId;// 讨论组id
	private String userName;
	private String meetingTheme;

	private Timer countdownTimer;// 倒计时Timer
	private PhoneMeetingCountdownTask countdownTask;

	private RippleView rippleView;

	/**
	 * Static across instances: it counts screens that were opened and not yet finished, so a
	 * second invite arriving while one is showing is closed immediately.
	 */
	private static int openCount = 0;

	/**
	 * Registered in onCreate before the early-exit check and unregistered in onDestroy, so both
	 * paths keep the registration balanced.
	 */
	private BroadcastReceiver phoneStateReceiver = new CallStateReceiver(this);

	public static void start(int userId, String userName, int chatRoomid, int groupId, String meetingTheme) {
		Context context = PNApplication.getAppContext();
		Intent intent = createIntent(context, userId, userName, chatRoomid, groupId, meetingTheme);
		// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// an activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 创建Intent
	 */
	public static Intent createIntent(Context context, int userId, String userName, int chatRoomId, int groupId,
			String meetingTheme) {
		Intent intent = new Intent(context, PhoneMeetingReceiveAct.class);
		// These extra keys must match the ones onCreate reads back.
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_USER_NAME", userName);
		intent.putExtra("KEY_CHATROOM_ID", chatRoomId);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_GSUB", meetingTheme);
		return intent;
	}

	@Override
	protected boolean shouldRegisterSession() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 一些窗口设置
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | // 点亮屏幕
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | // 关锁屏
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | // 首页显示
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮

		setContentView(LayoutIds.activity_call_wait_receive);

		Bundle bundle = getIntent().getExtras();
		userId = bundle.getInt("KEY_USER_ID");
		chatroomId = bundle.getInt("KEY_CHATROOM_ID");
		groupId = bundle.getInt("KEY_GROUP_ID");
		meetingTheme = bundle.getString("KEY_GSUB");
		userName = bundle.getString("KEY_USER_NAME");

		initViews();

		registerPhoneStateReceiver();

		// The count is incremented before the check, so a second concurrent instance sees 2. That
		// instance undoes its own increment and calls super.finish directly, bypassing the
		// overridden finish that would decrement again. Example: one screen open (1), a second
		// arrives (2), it leaves, and the count returns to 1.
		openCount++;
		if (CallStateUtils.isBusy() || openCount > 1) {
			openCount--;
			super.finish();
		} else {
			startCountdown();
			// The data service is resumed only when the SDKEY_CALL_NOTIFICATION preference is on;
			// when it is unset it defaults to on.
			if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_NOTIFICATION", true)) {
				resumeDataService();
			}
			overridePendingTransition(AnimRes.slide_in_from_top, 0);
			// These are the ids handleMessage switches on.
			registerMessageIds(2183, 2213, 2123, 2037);
			this.markStopped();
		}
	}

	private void registerPhoneStateReceiver() {
		// 关联自定义广播接收者
		IntentFilter filter = new IntentFilter();
		// 指定ACTION常量注册监听
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// 注册监听
		registerReceiver(phoneStateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(phoneStateReceiver);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		boolean handled = true;
		// Returns false for other ids and for 2123 results that belong to a different group.
		switch (msg.what) {
		case 2037: {
			// Only KEY_STATE 13 hangs up; other states are still reported as handled.
			if (bundle.getInt("KEY_STATE") == 13) {
				hangUpMeeting(false);
			}
		}
			break;
		case 2213: {
			if (bundle.getInt("KEY_GROUP_ID") == groupId) {
				exitActivity(false);
			}
		}
			break;
		case 2123: {
			// A missing group id defaults to 0 and a missing result to -1, so an absent result
			// takes the failure branch.
			if (bundle.getInt("KEY_GROUP_ID", 0) == groupId) {
				if (bundle.getInt("KEY_RESULT", -1) == 0) {// 成功
					dismissLoadingDialog();
					if (bundle.getInt("KEY_GROUP_DEALRESULT", -1) == 0) {// 讨论组存在
						GroupMessageDetailAct.start(getAppContext(), groupId, chatroomId);
						finish();
					} else {// 讨论组不存在
						exitActivity(false);
					}
				} else {// 操作失败
					// On failure the screen stays open with a failed icon, and runDelayedDefault
					// runs.
					showLoadingDialog(PromptDialog.ICON_FAILED);
					runDelayedDefault();
				}
			} else {
				handled = false;
			}
		}
			break;
		case 2183: {
			// This id closes the screen whatever the bundle holds, sliding it up instead of down.
			exitActivity(true);
		}
			break;
		default:
			handled = false;
		}
		return handled;
	}

	private void initViews() {
		// 接电话会议信息面板
		ImageView ivAvatar = (ImageView) findViewById(ViewIds.chatroom_inivte_avatar);
		TextView tvMeetingTheme = (TextView) findViewById(ViewIds.meeting_theme);
		rippleView = (RippleView) findViewByIdTyped(ViewIds.ripple_view);
		TextView tvMeetingHost = (TextView) findViewById(ViewIds.host_name);
		TextView tvHangUp = (TextView) findViewById(ViewIds.hang_up);
		TextView tvReceive = (TextView) findViewById(ViewIds.receive);

		// A blank theme leaves the layout's own text in place.
		if (!StringUtils.isBlank(meetingTheme)) {
			tvMeetingTheme.setText(meetingTheme);
		}
		AvatarImageLoader.displayAvatarWidget(ivAvatar, userId);
		NameResolver.bindName(tvMeetingHost, userId);

		// 挂断会议
		tvHangUp.setOnClickListener(new PhoneMeetingCloseListener(this));

		// 接听会议
		tvReceive.setOnClickListener(new PhoneMeetingClickListener(this));
	}

	/**
	 * Clears the data service first, printing rather than throwing any exception. It then either
	 * joins the meeting or, when a call or VoIP session is already busy, shows a toast and hangs
	 * up as busy.
	 */
	final void enterMeeting() {
		// 进入会议
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			if (dataService != null) {
				dataService.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CallStateUtils.isCallActive() || CallStateUtils.isBusy() || CallStateUtils.isVoipBusy()) {
			showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			// 自己不能接听
			hangUpMeeting(true);
		} else {
			// The theme is read again from the launch intent here; meetingTheme holds the same
			// extra.
			MeetingActivity.startGroupMeeting(getAppContext(), groupId, chatroomId, getIntent().getStringExtra(
					"KEY_GSUB"));
			finish();
		}
	}

	/**
	 * 挂断会议
	 * 
	 * @param busy
	 *            是否接电话时处于忙线状态
	 */
	void hangUpMeeting(boolean busy) {
		// The screen closes first. When busy, room state 3 is also reported for the logged-in
		// user, and the invite task runs in either case.
		exitActivity(false);
		if (busy) {
			// Inside this block the local userId is the logged-in user and shadows the caller id
			// field; after the block, userId means the caller again.
			int userId = LoginSession.getInstance().getUserId();
			ServiceHelper.getInstance().setRoomState(userId, chatroomId, groupId, 3, "");
		}
		// PhoneMeetingInviteTask receives the caller's id and name and the theme, and runs on the
		// serial executor.
		new PhoneMeetingInviteTask(this, userId, userName, meetingTheme).runOnSerialExecutor(new Void[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 启动ripple动画
		rippleView.startRipples(3, 3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 结束ripple动画
		rippleView.pruneRipples();
	}

	// 计时
	public void startCountdown() {
		// Each call creates a fresh Timer and task; the first run comes one second after
		// scheduling, and stopCountdown cancels both.
		countdownTimer = new Timer();
		countdownTask = new PhoneMeetingCountdownTask(this);

		// 每一秒执行一次
		countdownTimer.schedule(countdownTask, 1000, 1000);// 延时一秒，每隔一秒执行一次run()方法
	}

	private void stopCountdown() {
		// Both fields are nulled after cancelling, so a later call, which each finish makes, does
		// nothing.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * allowCoexist true slides the screen out to the top, false to the bottom; the transition is
	 * set right after finish, as Android expects.
	 */
	private void exitActivity(boolean allowCoexist) {
		finish();
		if (allowCoexist) {
			this.overridePendingTransition(0, AnimRes.slide_out_to_top);
		} else {
			this.overridePendingTransition(0, AnimRes.slide_out_to_bottom);
		}
	}

	@Override
	public void finish() {
		// Each call decrements openCount; the early exit in onCreate calls super.finish instead so
		// that it is not counted twice.
		openCount--;
		stopCountdown();
		try {
			// A null data service or any failure in clear is caught and printed, so finishing
			// still reaches super.finish.
			ServiceHelper.getInstance().getDataService().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	public void resumeDataService() {
		// Any exception, including one from a null data service, is printed rather than thrown.
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			dataService.resume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back leaves with the slide-down animation, and the key event is consumed here.
			exitActivity(false);
		}
			return true;
		default:
			break;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
