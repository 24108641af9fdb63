/*
 * Timer tick for the invite screen. Each run decrements the activity's timeoutSeconds; at zero it
 * closes the screen and posts a notification. That is either a group-invite notification built
 * from the intent's KEY_GROUP_COMMAND or a chatroom notification, depending on showInviteTip.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Intent;

import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.service.NotificationHelper;

import java.util.TimerTask;

 class CountdownTask extends TimerTask{
	  final ChatroomInviteAct activity;
	 
	 CountdownTask(ChatroomInviteAct act){
		 activity = act;
	 }
	@Override
	public void run() {
		// With timeoutSeconds at 3, the first three runs count down to 0 and the fourth run closes
		// the screen.
		if (activity.timeoutSeconds > 0) {
			activity.timeoutSeconds--;
		} else {
			activity.finishWithAnimation(false);
			if (activity.showInviteTip) {
				Intent gintent = activity.getIntent();
				GroupCommand command = 
						(GroupCommand) gintent.getSerializableExtra("KEY_GROUP_COMMAND");
				NotificationHelper.showInviteNotify(command);
			} else {
				NotificationHelper.showChatroomNotify(activity.userId, activity.groupId, activity.chatroomId);
			}	
		}
	}
}
