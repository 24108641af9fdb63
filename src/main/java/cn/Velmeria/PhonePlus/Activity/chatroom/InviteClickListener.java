/*
 * Click handler on the invite screen. It sets the user's room state to 3 for this chatroom and
 * group. When the invite tip shows, it also replies 1 to the group join. Then it closes the screen
 * without the flag set.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class InviteClickListener implements View.OnClickListener{
	final ChatroomInviteAct activity;
	final int userId;
	
	InviteClickListener(ChatroomInviteAct act,int userId){
		activity = act;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		ServiceHelper.getInstance().setRoomState(userId, activity.chatroomId, 
				activity.groupId, 3, "");
		if (activity.showInviteTip) {
			ServiceHelper.getInstance().replyGroupJoin(activity.groupId, 1);
		}
		activity.finishWithAnimation(false);
	}
	
}
