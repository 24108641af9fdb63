/*
 * Invisible, animation-free activity that opens a group from a chat bubble: on create it shows a
 * progress dialog and sends a group request for the given group id, then waits for message 2214.
 * Results 0 and 1051026 open the group message detail when the type is 0; codes 1051003 and
 * 1051007 show specific toasts; anything else shows a generic failure. Except for 1051007 with
 * type 0, which hands off to GroupInfoLoadTask, each handled result dismisses the dialog and
 * finishes.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 点击群聊天气泡
 */
public class ChatroomBubbleAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(2214);
		overridePendingTransition(0, 0);
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
		Bundle bundle = getIntent().getExtras();
		// start always supplies KEY_GROUP_ID.
		int groupId = bundle.getInt("KEY_GROUP_ID");
		ServiceHelper.getInstance().sendGroupJson(groupId, 0, "");
	}

	@Override
	protected int getBackgroundResource() {
		return 0;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
			case 2214:
				Bundle bundle = msg.getData();
				int result = bundle.getInt("KEY_RESULT");
				int groupId = bundle.getInt("KEY_GROUP_ID");
				int type = bundle.getInt("KEY_TYPE");
				switch (result) {
					case 0:
					case 1051026:
						if (type == 0) {
							GroupMessageDetailAct.start(getAppContext(), groupId, "");
						}
						break;
					case 1051003:
						showToastById(StringResources.ni_lai_wan_le_o_cyhyqx);
						break;
					case 1051007:
						if (type == 0) {
							// Returns before the dismiss and finish below, so the activity and
							// dialog stay up while the task loads the group info.
							new GroupInfoLoadTask(this, this).loadGroupInfo(new Integer[]{groupId});
							return handled;
						}
						showToastById(StringResources.ni_lai_wan_le_o_yhrsym);
						break;
					default:
						showToastById(StringResources.cao_zuo_shi_bai);
						break;
				}
				dismissLoadingDialog();
				finish();
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public void finish() {
		dismissLoadingDialog();
		super.finish();
		overridePendingTransition(0, 0);
	}

	public static void start(Context context, int groupId) {
		Intent intent = new Intent();
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.setClass(context, ChatroomBubbleAct.class);
		context.startActivity(intent);
	}

}
