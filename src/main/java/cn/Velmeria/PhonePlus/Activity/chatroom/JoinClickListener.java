/*
 * Join button on the invite screen. Outside the invite-tip case, it clears the data service and
 * then opens either the group chat screen or a group meeting, depending on meetingType. Finally it
 * finishes the invite activity.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class JoinClickListener implements View.OnClickListener {

	final ChatroomInviteAct activity;
	
	JoinClickListener(ChatroomInviteAct act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// While the invite tip shows, a click only replies to the group invite and joins nothing.
		if(activity.showInviteTip){
			activity.replyToGroupInvite();
			return;
		}
		try {
			// A failure to clear is only logged, so the join still goes ahead.
			ServiceHelper.getInstance().getDataService().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Type 0 opens the group message screen and also sends handler message 2035 carrying join
		// type 2 with the group and room ids. Any other type starts a meeting with the intent's
		// KEY_GSUB extra.
		if (activity.meetingType == 0) {
			GroupMessageDetailAct.start(activity.getAppContext(), activity.groupId, activity.chatroomId);
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_JOIN_TYPE", 2);
			bundle.putInt("KEY_GROUP_ID", activity.groupId);
			bundle.putInt("KEY_ROOM_ID", activity.chatroomId);
			HandlerManager.getInstance().sendMessage(2035, bundle);
		} else {
			MeetingActivity.startGroupMeeting(activity.getAppContext(), activity.groupId, activity.chatroomId, activity.getIntent().getStringExtra("KEY_GSUB"));
		}
		activity.finish();
	}
	

}
