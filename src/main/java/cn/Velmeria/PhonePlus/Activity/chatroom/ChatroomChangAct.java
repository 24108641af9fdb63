/*
 * Translucent, animation-free screen shown while the chat view switches. It reads room, group,
 * password and type extras, sets a static active flag, shows an "exiting" progress dialog and asks
 * the service for the group list. When message 2128 arrives it posts FinishTask with a 500 ms
 * delay; finish clears the dialog and the flag.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 群组聊天界面切换时使用
 */
public class ChatroomChangAct extends BaseActivity {
	/**
	 * Static, so shared by every instance: true from onCreate until finish.
	 */
	private static boolean isActive = false;
	private int chatroomId;
	private int groupId;
	private boolean hasPassword;
	private int chatType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(2126, 2127, 2128);
		overridePendingTransition(0, 0);
		Bundle bundle = getIntent().getExtras();
		chatroomId = bundle.getInt("KEY_CHATROOM_ID");
		groupId = bundle.getInt("KEY_GROUP_ID");
		hasPassword = bundle.getBoolean("KEY_PASSWORD");
		// start never puts KEY_TYPE, so when launched through start this is always 0.
		chatType = bundle.getInt("KEY_TYPE");

		// A room id equal to the logged-in user's id forces the password flag to true.
		if (chatroomId == LoginSession.getInstance().getMasterInfo().getUserId()) {
			hasPassword = true;
		}
		isActive = true;
		markStopped();
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tui_chu_zhong);
		ServiceHelper.getInstance().requestGroupList();
	}

	@Override
	protected int getBackgroundResource() {
		return DrawableResources.translucent;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 2128:
				getHandler().postDelayed(new FinishTask(this), 500);
				break;
		}
		// Returns false for every message, 2128 included.
		return false;
	}

	@Override
	public void finish() {
		dismissLoadingDialog();
		isActive = false;
		super.finish();
		overridePendingTransition(0, 0);
	}

	public static void start(Context context, int chatroomId, int groupId, boolean hasPassword) {
		Intent intent = new Intent();
		intent.setClass(context, ChatroomChangAct.class);
		// NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
		// existing instance of it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KEY_CHATROOM_ID", chatroomId);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_PASSWORD", hasPassword);
		context.startActivity(intent);
	}

}
