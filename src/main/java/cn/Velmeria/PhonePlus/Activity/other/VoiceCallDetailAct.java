/*
 * Incoming voice call screen that shows the caller's avatar and name under a ripple animation and
 * closes when the call ends. onCreate lights and unlocks the screen, reads the caller id, fills
 * the views and subscribes to message ids; handleMessage then watches call-state updates in
 * message 2098 and finishes on any state other than 2 or 7. The screen also closes at once if the
 * data service reports no active call, and the back key is swallowed, so the user leaves through
 * the buttons or a call-state change.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.Logger;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.RippleView;

public class VoiceCallDetailAct extends BaseActivity {

	private String TAG = "VoiceCallDetailAct";
	
	private RippleView rippleView;
	private ImageView avatarView;
	private TextView userNameView;
	private ImageButton acceptButton;
	private ImageButton refuseButton;
	private TextView titleView;
	
	private UserDetail userDetail;
	
	int userId;

	@Override
	protected boolean shouldRegisterSession() {
		return false;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2098:
			// The Bundle needs CallInfo's class loader before getParcelable can rebuild the
			// CallInfo.
			data.setClassLoader(CallInfo.class.getClassLoader());
			CallInfo callInfo = data.getParcelable("KEY_CALL_INFO");
			if (callInfo != null) {
				Logger.logDebug(TAG, "通话状态"+(int) callInfo.getState());
				switch (callInfo.getState()) {
				case 2:
				case 7:
					break;
					
				default:
					finish();
					// A zero enter animation with fade_out makes the screen fade away on close.
					overridePendingTransition(0, android.R.anim.fade_out);
					break;
				}
			}
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// These flags let the screen show over the lock screen, dismiss the keyguard, turn the
		// display on and keep it on while the call rings.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(LayoutIds.activity_chatroom_invite);
		markStopped();
		// A missing KEY_USER_ID yields 0, which is then used for the avatar and name lookups.
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		initViews();
		showCaller();
		registerMessageIds(2098, 2002);
		try {
			// A RemoteException is only printed, which leaves the screen open.
			if (!ServiceHelper.getInstance().getDataService().isCallActive()) {
				finish();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews(){
		avatarView = (ImageView) findViewById(ViewIds.chatroom_inivte_avatar);
		rippleView = (RippleView) findViewByIdTyped(ViewIds.ripple_view);
		userNameView = (TextView) findViewById(ViewIds.chattroom_inivte_user_name);
		acceptButton = (ImageButton) findViewById(ViewIds.chatroom_invite_accept_btn);
		acceptButton.setImageResource(DrawableResources.btn_chatroom_invite_accept);
		refuseButton = (ImageButton) findViewById(ViewIds.chatroom_invite_refuse_btn);
		refuseButton.setImageResource(DrawableResources.btn_call_hang);
		titleView = (TextView) findViewById(ViewIds.chatroom_inivte_title);
		acceptButton.setOnClickListener(new VoiceCallDetailSendClickListener(this));
		refuseButton.setOnClickListener(new HangUpClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Ripples run only between onResume and onPause, where they are pruned.
		rippleView.startRipples(3, 3000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		rippleView.pruneRipples();
	}
	
	
	private void showCaller(){
		userDetail = UserDetailManager.getInstance().getUserDetail(userId);
		titleView.setText(StringResources.xin_de_lai_dian);
		AvatarImageLoader.displayAvatarWidget(avatarView, userId);
		// The avatar is requested for any id, but the name is bound only when a UserDetail is
		// found.
		if (userDetail != null) {
			NameResolver.bindName(userNameView, userId, userDetail.getName());
		}
	}
	
	/**
	 * 打开一个语音会话
	 * 
	 * @param userId
	 *            对方用户ID
	 * @param chatType
	 *            音频会话类型
	 */
	public static void startCall(Context context, int userId,
			int chatType) {
		// Existing instances of this screen are finished before the new one starts;
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and the fade transition is
		// applied only when the context is an Activity.
		ActivityStack.getInstance().finishActivitiesOf(
				VoiceCallDetailAct.class);
		Intent intent = createIntent(context, userId, chatType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * 创建一个打开语音会话的Intent
	 * 
	 * @param userId
	 *            对方用户ID
	 * @param chatType
	 *            音频会话类型
	 * @return 创建好的Intent
	 */
	public static Intent createIntent(Context context, int userId, int chatType) {
		Intent intent = new Intent(context, VoiceCallDetailAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_TYPE", chatType);
		return intent;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;// 屏蔽返回键功能.
		}
		return super.onKeyDown(keyCode, e);
	}
}
