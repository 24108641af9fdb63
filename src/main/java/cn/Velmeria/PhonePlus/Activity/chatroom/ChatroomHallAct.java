/*
 * Shows a voice chat room screen and keeps it in step with room notifications. onCreate binds the
 * views, registers a fixed set of notification codes and asks for room data; each matching Message
 * then reaches handleMessage, which hands it to one handler that reads its Bundle and updates
 * views and fields. The handlers share state: speakType, countdownSeconds, seatRequestPending,
 * countdownActive, the two speaker sets, the member list and the queue of member notices. The
 * proximity sensor shows or hides a screen-off overlay. The static start method and
 * finishWithAnimation share the hallOpen flag, so only one hall is launched at a time.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.ChatroomInfo;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.RemarkManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class ChatroomHallAct extends BaseAct implements SensorEventListener, View.OnClickListener {
	/**
	 * Set by start right after launching and cleared only in finishWithAnimation; together with
	 * the ActivityStack check it blocks a second launch.
	 */
	private static boolean hallOpen;
	
	//控件布局
	private ImageView packUpIcon; //向下收起图标
	private ImageView exitIcon; //退出图标

	private TextView roomTitleView; //房间标题
	private RelativeLayout stateLayout; //房间状态条布局
		LinearLayout movingLayout; //用户动态布局
	 		private TextView movingNameView; //用户动态用户名
	 		private TextView movingDoingsView; //用户动态动作
	 	private TextView onlineCountView; //房间在线人数
	 	TextView closeCountdownView; //房间关闭时的倒计时显示
	 	
	private ImageView hostAvatarBg; //房主头像背景
	private SimpleAsyncImageView hostAvatar; //房主头像
	
	private TextView hostName; //房主名称
	private TextView hostId; //房主ID
	
	private GridView memberGrid; //麦上用户列表
	
	private ImageView handsfreeIcon; //免提图标
	RelativeLayout speakLayout; //发言布局
		TextView speakText; //发言文字
		
	private ImageView muteIcon; //麦克风图标
	
	private View screenOffOverlay; //灭屏时显视的图层
	
	//计时器相关
	private Timer countdownTimer = null;
	private SpeakCountdownTask countdownTask = null;
	/**
	 * -1 means no countdown; startCountdown sets it to 15. requestSpeak refuses while it is 0 or
	 * more, and handleSpeakingMembers re-enables the speak button only when it is 0 or less.
	 */
	int countdownSeconds = -1; //申请发言后的倒计时秒数

	//其他
	float lastSensorValue = -1; //上一次的传感器
	
	/**
	 * Both sets are replaced on each speaking update, and animateSpeakingAvatar compares a view's
	 * tag against both to pick a fade.
	 */
	Set<Integer> previousSpeakers = new HashSet<Integer>();
	Set<Integer> currentSpeakers = new HashSet<Integer>();
	
	/**
	 * The default 4 matches no case in handleSpeakType, so the speak text stays as laid out until
	 * a type arrives. requestSpeak treats 4 like 2 or 3 and sends setUserSeat(0).
	 */
	int speakType = 4; //发言类型
	
	private int chatroomId;
	private String roomName;
	
	private MemberGridAdapter memberAdapter;
	
	private SensorManager sensorManager;
	private Sensor proximitySensor;

	/**
	 * True from a countdown notification until the hide notification; showNextMoving hides the
	 * notice bar while it is true.
	 */
	boolean countdownActive = false;
	
	List<MemberInfo> members = new ArrayList<MemberInfo>();
	
	private AlertDialog joinDialog;
	
	/**
	 * Static, so it is shared by every instance; it guards the swap of the speaker sets.
	 */
	private static Object lock = new Object();

	/**
	 * Set when a seat request is sent and cleared by handleSeatResult, so repeated taps send only
	 * one request at a time.
	 */
	private boolean seatRequestPending = false;
	
	/**
	 * Member notices waiting to be shown; showNextMoving always displays the entry at index 0.
	 */
	ArrayList<MovingNotice> movingQueue = new ArrayList<MovingNotice>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Lets the window turn the screen on and show over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_chatroom_hall);
		overridePendingTransition(R.anim.slide_in_from_top, 0);
		
		// Views are bound before notifications are registered and data is requested, because every
		// handler writes to these fields.
		initViews();
		
		// Every code registered here needs a matching case in handleMessage, or its messages are
		// ignored.
		registerNotifications(
				2128,
				2129,
				2130,
				2143,
				2131,
				2132,
				2133,
				2134,
				2135,
				2136,
				2160,
				2161,
				2164,
				2165
			);
		
		initData();
	}

	@Override
	protected boolean isCallStateEnabled() {
		return false;
	}
	
	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		// Most cases set ret to true; the join-result and both countdown cases leave it false.
		boolean ret = false;
		switch (msg.what) {
		case 2128:
			handleJoinResult(msg);
			break;
			
		case 2129:
			handleRoomInfo(msg);
			ret = true;
			break;
			
		case 2130:
			handleOnlineCount(msg);
			ret = true;
			break;
		
		case 2131:
			handleMemberList(msg);
			ret = true;
			break;
		
		case 2132:
			handleSpeakingMembers(msg);
			ret = true;
			break;
		
		case 2133:
			handleHandsfree(msg);
			ret = true;
			break;
			
		case 2134:
			handleMute(msg);
			ret = true;
			break;
		
		case 2135:
			handleCountdownHide(msg);
			break;
			
		case 2136:
			handleCountdown(msg);
			break;
		
		case 2143:
			handleSpeakType(msg);
			ret = true;
			break;
			
		case 2160:
			handleSeatResult(msg);
			ret = true;
			break;
			
		case 2161:
			handleOperationResult(msg);
			ret = true;
			break;
			
		case 2164:
			handleHostName(msg);
			ret = true;
			break;
			
		case 2165:
			handleMemberMoving(msg);
			ret = true;
			break;
		}
		
		return ret;
	}
	
	@Override
	protected int getBackgroundResource() {
		return R.drawable.bg_chatroom_invite;
	}

	private void initViews() {
		packUpIcon =  (ImageView) findViewById(R.id.chatroom_room_pack_up);
		exitIcon = (ImageView) findViewById(R.id.chatroom_room_exit);

		roomTitleView = (TextView) findViewById(R.id.chatroom_room_name);
		stateLayout = (RelativeLayout) findViewById(R.id.chatroom_state);
			movingLayout = (LinearLayout) findViewById(R.id.chatroom_moving);
			movingNameView = (TextView) findViewById(R.id.chatroom_room_moving_name);
			movingDoingsView = (TextView) findViewById(R.id.chatroom_room_moving_doings);
		onlineCountView = (TextView) findViewById(R.id.chatroom_num);
		closeCountdownView = (TextView) findViewById(R.id.chatroom_close_tv);
		
		hostAvatarBg = (ImageView) findViewById(R.id.chatroom_host_avatar_bg);
		hostAvatar = (SimpleAsyncImageView) findViewById(R.id.chatroom_host_avatar);
		
		hostName = (TextView) findViewById(R.id.chatroom_host_name);
		hostId = (TextView) findViewById(R.id.chatroom_host_id);
		
		memberGrid = (GridView) findViewById(R.id.chatroom_gridview);
		
		handsfreeIcon = (ImageView) findViewById(R.id.chatroom_handsfree_iv);
		speakLayout = (RelativeLayout) findViewById(R.id.chatroom_speak);
		speakText = (TextView) findViewById(R.id.chatroom_speak_tv);
		
		muteIcon = (ImageView) findViewById(R.id.chatroom_mute_iv);
		
		screenOffOverlay = findViewById(R.id.view_screen_off_overlay);
		
		// The notice bar and the close countdown start hidden; their handlers show them when
		// needed.
		movingLayout.setVisibility(View.GONE);
		closeCountdownView.setVisibility(View.GONE);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		packUpIcon.setOnClickListener(this);
		exitIcon.setOnClickListener(this);

		stateLayout.setOnClickListener(this);
		
		handsfreeIcon.setOnClickListener(this);

		handsfreeIcon.setOnClickListener(this);
		speakLayout.setOnClickListener(this);

		muteIcon.setOnClickListener(this);
	}

	private void initData() {
		// When KEY_TYPE is true, the invite screen opens at once, using the room id and name from
		// ChatRoomManager, before any room notification has arrived.
		boolean initiative = getIntent().getBooleanExtra("KEY_TYPE", false); //是否主动邀请他人
		
		if (initiative) {
			ChatroomInviteMemberAct.start(ChatroomHallAct.this, 0, ChatRoomManager.getRoomId(), null, null, ChatRoomManager.getRoomName());
		}
		
		requestRoomData();
	}

	private void refreshMemberGrid() {
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	// 各Notify处理函数
	private void handleJoinResult(Message msg) {
		// Result codes: 0, 4 and any unknown value close the hall downward; 1 posts a message and
		// then closes; 3 shows one reusable dialog that cannot be cancelled; 2 builds a new dialog
		// on each call.
		dismissLoadingDialog();
		
		int result = msg.getData().getInt("KEY_RESULT");
		
		switch (result) {
		case 0:
		case 4:
			finishWithAnimation(false);
			break;
			
		case 1:
			postStringResource(R.string.ni_yi_bei_yi_chu_yyhh);
			finishWithAnimation(false);
			break;
			
		case 3:
			if (joinDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.ni_suo_zai_de_yu_yhhygb).setTitle(R.string.ti_shi);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.wo_zhi_dao_le, new KnownListener(this));
				
				joinDialog = builder.create();
			}
			
			// Checking isShowing first keeps the same dialog from being shown twice when code 3
			// arrives again.
			if (!joinDialog.isShowing()) {
				synchronized (joinDialog) {
					if (!joinDialog.isShowing()) {
						joinDialog.show();
					}
				}
			}
			break;
		
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.dang_qian_wang_luo_bu_kyhhydk).setTitle(R.string.ti_shi);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.que_ding, new KnownListener(this));
			builder.create().show();
			break;
			
		default:
			finishWithAnimation(false);
			break;
		}
	}
	
	private void handleRoomInfo(Message msg) {
		// The room id is also used as the host's user id for the avatar, the remark and the
		// background tag. The tag lets animateSpeakingAvatar match the host against the speaker
		// sets.
		int chatroomId = msg.getData().getInt("KEY_CHATROOM_ID");
		this.chatroomId = chatroomId;
		
		AvatarImageLoader.displayUserAvatar(hostAvatar, chatroomId);
		RemarkManager.bindRemark(chatroomId, hostName, R.string.zhu_chi_ren_s, "");
		hostId.setText(getString(R.string.feng_jia_hao_s, "" + chatroomId));
		
		hostAvatarBg.setTag(Integer.valueOf(chatroomId));
		hostAvatarBg.clearAnimation();
		
		// A zero-duration fade-out with fillAfter puts the host background into its idle state at
		// once.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim_voice);
		animation.setDuration(0);
		animation.setFillAfter(true);
		hostAvatarBg.startAnimation(animation);
	}
	
	private void handleOnlineCount(Message msg) {
		int count = msg.getData().getInt("KEY_CHATROOM_NUMBER");
		onlineCountView.setText(getString(R.string.d_ren_zai_xian, count));
	}
	
	private void handleSpeakType(Message msg) {
		speakType = msg.getData().getInt("KEY_TYPE");

		switch (speakType) {
		case 0:
			speakText.setText(R.string.yao_qing_hao_you);
			break;
			
		case 1:
			speakText.setText(R.string.shang_mai_fa_yan);
			break;
			
		case 2:
			speakText.setText(R.string.pang_ting);
			break;
			
		// Type 3 shows the same label as type 2 plus a bold grey suffix. Unknown types leave the
		// text unchanged.
		case 3:
			speakText.setText(Html.fromHtml(getString(R.string.pang_ting)
					+ "<font color='#7c7c7c'><b>(" + getString(R.string.yi_bei_jin_yan) + ")</b></font>"));
			break;
		}
	}
	
	private void handleMemberList(Message msg) {
		// The list reference is replaced outright. The adapter is created once, on the first list;
		// later lists only notify it.
		members = ((ChatroomInfo.SpokesmanListModel) msg.getData().getSerializable("KEY_DATA")).members;
		
		if (members.size() == 0) {
			memberGrid.setVisibility(View.GONE);
		} else {
			memberGrid.setVisibility(View.VISIBLE);
		}
		
		if (memberAdapter == null) {
			memberAdapter = new MemberGridAdapter(this, this);
			memberGrid.setAdapter(memberAdapter);
		} else {
			refreshMemberGrid();
		}
	}
	
	private void handleSpeakingMembers(Message msg) {
		// Example: previous {5} and current {5, 9}. If the host is 5, the host background is left
		// alone, and member 9 fades in. An equal set skips the whole refresh.
		synchronized (lock) {
			ChatroomInfo.OnMemberSpeakingModel model = (ChatroomInfo.OnMemberSpeakingModel) msg.getData()
					.getSerializable("KEY_DATA");
			
			previousSpeakers = currentSpeakers;
			currentSpeakers = model.uids;
			
			// The whole refresh runs only when the set of speakers changes; an equal set leaves
			// the avatars and the speak button as they are.
			if (!previousSpeakers.equals(currentSpeakers)) { //防止重复发送状态
				if (currentSpeakers.contains(chatroomId) != previousSpeakers.contains(chatroomId)) { // 房主用户发言状态有变化
					animateSpeakingAvatar(hostAvatarBg);
				}
				
				boolean allHaveUser = true;
				for (int i = 0; i < members.size(); i++) {
					// A member with user id 0 counts as an empty seat, so allHaveUser becomes
					// false and that row gets no animation.
					if (members.get(i).getUserId() == 0) {
						allHaveUser = false;
						continue;
					}
					
					// getChildAt returns null for rows that have no child view, and those rows are
					// skipped.
					View itemView = memberGrid.getChildAt(i);
					if (itemView != null) {
						ImageView avatarBg = (ImageView) itemView.findViewById(R.id.chatroom_item_avatar_bg);
	
						if (currentSpeakers.contains(members.get(i).getUserId())
								!= previousSpeakers.contains(members.get(i).getUserId())) { // 发言状态有变化
							animateSpeakingAvatar(avatarBg);
						}
					}
				}
				
				// With every seat taken and type 1, the speak button is greyed and disabled.
				// Otherwise it is re-enabled only when no speak countdown is running.
				if (allHaveUser && speakType == 1) { // 麦位全满时的特殊处理
					speakLayout.setEnabled(false);
					speakText.setTextColor(0xff7c7c7c);
				} else if (countdownSeconds <= 0) {
					speakLayout.setEnabled(true);
					speakText.setTextColor(0xff383838);
				}
			}
		}
	}
	
	/**
	 * A view whose tag is in the current set fades in, one only in the previous set fades out, and
	 * any other is reset at once with a zero-duration fade-out. The tag is an Integer, so the set
	 * lookups compare ids by value.
	 */
	private void animateSpeakingAvatar(ImageView avatarBgView) {
		if (currentSpeakers.contains(avatarBgView.getTag())) { // 该用户在发言列表中
			avatarBgView.clearAnimation();
			
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim_voice);
			animation.setFillAfter(true);
			avatarBgView.startAnimation(animation);
		} else if (previousSpeakers.contains(avatarBgView.getTag())) { // 该用户从发言列表中移除
			avatarBgView.clearAnimation();
			
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim_voice);
			animation.setFillAfter(true);
			avatarBgView.startAnimation(animation);
		} else {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim_voice);
			animation.setDuration(0);
			animation.setFillAfter(true);
			avatarBgView.startAnimation(animation);
		}
	}
	
	private void handleHandsfree(Message msg) {
		boolean handsfree;
		handsfree = msg.getData().getBoolean("KEY_CHATROOM_SPEAKER");
		
		if (handsfree) {
			handsfreeIcon.setImageResource(R.drawable.ic_chatroom_handsfree_press);
		} else {
			handsfreeIcon.setImageResource(R.drawable.ic_chatroom_handsfree_normal);
		}
	}
	
	private void handleMute(Message msg) {
		boolean mute = msg.getData().getBoolean("KEY_CHATROOM_SILENCE");
		
		// The pressed state and the image both follow the mute flag, so the icon's look matches
		// the state sent in the message.
		muteIcon.setPressed(mute);
		
		if (mute) {
			muteIcon.setImageResource(R.drawable.ic_chatroom_mike_press);
		} else {
			muteIcon.setImageResource(R.drawable.ic_chatroom_mike_normal);
		}
	}
	
	private void handleCountdown(Message msg) {
		String time = msg.getData().getString("KEY_TIME");
		
		// If a notice is on screen, it is stopped, the queue is emptied, and the countdown text is
		// handed to CloseDelayTask after 500 ms instead of being shown now.
		if (movingLayout.getVisibility() == View.VISIBLE) {//清空通知队列
			movingLayout.clearAnimation();
			movingLayout.setVisibility(View.GONE);
			movingQueue.clear();
			getHandler().postDelayed(new CloseDelayTask(this, time), 500);
		} else {
			closeCountdownView.setVisibility(View.VISIBLE);
			closeCountdownView.setText(getString(R.string.s_hou_guan_bi, time));
		}
		
		// Setting this stops showNextMoving from showing further notices until the countdown is
		// hidden.
		countdownActive = true;
		
		// The host avatar is reloaded with avatarOptions for the duration of the countdown;
		// handleCountdownHide restores the default loading.
		AvatarImageLoader.displayAvatarWithOptions(hostAvatar, chatroomId, avatarOptions);
	}
	
	private void handleCountdownHide(Message msg) {
		closeCountdownView.setVisibility(View.GONE);
		countdownActive = false;
		
		AvatarImageLoader.displayUserAvatar(hostAvatar, chatroomId);
	}
	
	private void handleSeatResult(Message msg) {
		Bundle data = msg.getData();
		
		int code = data.getInt("KEY_RESULT");
		int seatId = data.getInt("KEY_USER_SEAT");

		// Only success with seat id 0 starts the 15-second speak countdown. Success with another
		// seat id changes nothing here, and any failure posts a message. The pending flag is
		// cleared in every case.
		if (code == 0) { // 申请发言成功
			if (seatId == 0) {
				startCountdown();
			}
		} else {
			postStringResource(R.string.can_yu_fa_yan_shi_bqshzs);
		}
		
		seatRequestPending = false;
	}
	
	private void handleOperationResult(Message msg) {
		int code = msg.getData().getInt("KEY_RESULT");
		if (code != 0) {
			postStringResource(R.string.cao_zuo_shi_bai);
		}
	}
	
	private void handleHostName(Message msg) {
		roomName = msg.getData().getString("KEY_NAME");
		roomTitleView.setText(roomName);
	}
	
	private void handleMemberMoving(Message msg) {
		Bundle data = msg.getData();
		
		int uid = data.getInt("KEY_USER_ID");
		String name = data.getString("KEY_NAME");
		int event = data.getInt("KEY_TYPE");
		
		MovingNotice note = new MovingNotice(this);
		note.userId = uid;
		note.userName = name;
		
		// Event 1 means entered the room, 2 left the room, 3 removed from it. Other values leave
		// the action unset, and the notice is still queued.
		switch (event) {
		case 1: //动作类型(1为进入房间，2为退出房间，3为被提出房间)
			note.action = getString(R.string.jin_ru_yu_yin_hui_y);
			break;

		case 2:
			note.action = getString(R.string.tui_chu_yu_yin_hui_y);
			break;

		case 3:
			note.action = getString(R.string.bei_ti_chu_fang_jian);
			break;
		}

		movingQueue.add(note);
		showNextMoving();
	}
	
	final void showNextMoving() {
		// An empty queue or an active close countdown hides the bar instead of showing a notice.
		if (movingQueue.size() == 0 || countdownActive) {
			movingLayout.setVisibility(View.GONE);
			return;
		}

		RemarkManager.bindRemark(movingQueue.get(0).userId, movingNameView, movingQueue.get(0).userName);
		movingDoingsView.setText(movingQueue.get(0).action);
		
		movingLayout.setVisibility(View.VISIBLE);
		// The bar slides up from 34 dp below its place over 300 ms; SlideInListener receives the
		// animation events.
		TranslateAnimation animation = new TranslateAnimation(0, 0, this.dpToPx(34.0f), 0);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new SlideInListener(this));
		movingLayout.startAnimation(animation);
	}

	// 各种操作
	private void requestRoomData() {
		ServiceHelper.getInstance().requestRecentCalls();
	}
	
	private void inviteMembers() {
		// Only type 0 invites. The speak click calls this and then requestSpeak, which returns at
		// once for type 0, so each click does only one of the two.
		if (speakType == 0) {
			ChatroomInviteMemberAct.start(ChatroomHallAct.this, 0, chatroomId, null, null, roomName);
			PNApplication.recordEvent("103", "创建语音会议-邀请");
		}
	}
	
	final void requestSpeak() {
		// Blocked for type 0, while a countdown runs (countdownSeconds at 0 or above), or while a
		// request is pending. Type 1 asks for seat 1, and types 2, 3 and 4 ask for seat 0.
		if (speakType == 0 ||
				countdownSeconds >= 0 || // 倒计时中
				seatRequestPending
			) {
			return;
		}
		seatRequestPending = true;
		if (speakType == 1) {
			ServiceHelper.getInstance().setUserSeat(1);
		} else {
			ServiceHelper.getInstance().setUserSeat(0);
		}
	}

	public void finishWithAnimation(boolean upward) {
		// The flag is cleared before finishing so start can open the hall again. upward slides out
		// to the top, used for pack-up and back; false slides out to the bottom.
		hallOpen = false;
		super.finish();
		if (upward) {
			overridePendingTransition(0, R.anim.slide_out_to_top);
		} else {
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the screen-off overlay is visible, back is consumed and the hall stays open.
			if (screenOffOverlay.getVisibility() == View.VISIBLE) {
				return true;
			}
			
			finishWithAnimation(true);
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The listener is registered only while resumed and removed in onPause.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float value = event.values[0];

		// Consecutive readings are compared. Example: 5 then 0 shows the overlay and enters full
		// screen; 0 then 5 hides it. An equal reading changes nothing.
		if (lastSensorValue != -1) {
			if (value < lastSensorValue) {
				screenOffOverlay.setVisibility(View.VISIBLE);
				UiHelper.enterFullScreen(this);
			} else if (value > lastSensorValue) {
				screenOffOverlay.setVisibility(View.GONE);
				UiHelper.exitFullScreen(this);
			}
		}

		lastSensorValue = value;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void showExitDialog() {
		int messageId;
		
		// The confirmation text depends on speakType, with type 0 getting its own message. The
		// negative button has no listener and only dismisses the dialog.
		if (speakType != 0) {
			messageId = R.string.que_ding_tui_chu_yu_yhy;
		} else {
			messageId = R.string.tui_chu_hui_yi_hou_hyjz5_fzhgbqdtc;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageId).setTitle(R.string.ti_shi);
		builder.setPositiveButton(R.string.que_ding, new ExitConfirmListener(this, 0));
		builder.setNegativeButton(R.string.qu_xiao, null);
		builder.create().show();
	}
	
	private void startCountdown() {
		speakLayout.setEnabled(false);
		speakText.setTextColor(0xff7c7c7c);
		
		// Disables speaking and starts at 15. The task runs on the Timer's own thread, first after
		// 900 ms and then every 900 ms.
		countdownSeconds  = 15;
		
		countdownTimer = new Timer();
		countdownTask = new SpeakCountdownTask(this);
		countdownTimer.schedule(countdownTask, 900, 900);
	}
	
	final void stopCountdown() {
		// Both references are cancelled and set to null, so a second call does nothing.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.chatroom_room_pack_up) {
			finishWithAnimation(true);
		} else if (id == R.id.chatroom_room_exit) {
			showExitDialog();
		} else if (id == R.id.chatroom_state) {
			ChatroomOnlineAct.start(this, chatroomId);
		} else if (id == R.id.chatroom_handsfree_iv) {
			ServiceHelper.getInstance().requestMissedCalls();
		} else if (id == R.id.chatroom_speak) {
			inviteMembers();
			requestSpeak();
		} else if (id == R.id.chatroom_mute_iv) {
			ServiceHelper.getInstance().requestMessageBackup();
		}
	}
	
	public static void start(Context context, boolean present) {
		// Returns without launching if the hall is already in the activity stack or hallOpen is
		// set. present becomes the KEY_TYPE extra that initData reads.
		if (ActivityStack.getInstance().isActivityInStack(ChatroomHallAct.class) || hallOpen) {
			return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("KEY_TYPE", present);
		intent.setClass(context, ChatroomHallAct.class);
		context.startActivity(intent);
		hallOpen = true;
	}
	
	private static final DisplayImageOptions avatarOptions;
	static final ColorMatrixColorFilter grayscaleFilter;
	
	static {
		// Saturation 0 gives a filter that removes all colour.
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0.0f);
		grayscaleFilter = new ColorMatrixColorFilter(cm);
		
		// The options clear the view before each load and show the default avatar while loading;
		// handleCountdown uses them for the host avatar.
		DisplayImageOptions.Builder builder = UiStateHelper.createDisplayOptionsBuilder();
		builder.resetViewBeforeLoading(true).showImageOnLoading(R.drawable.default_avatar_normal).displayer(new ImageDisplayer());
		avatarOptions = builder.build();
	}
}
