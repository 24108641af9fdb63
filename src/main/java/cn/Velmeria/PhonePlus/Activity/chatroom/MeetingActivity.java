/*
 * A chat room screen for meetings that copies the people invited and joined into the
 * CallMeetingStateManager entry keyed by the meeting id, which is named after the title. Leaving
 * starts MeetingCallLogTask once instead of leaving the room; the room is only left through
 * updateMeetingState, which drops the meeting state and calls the inherited leaveRoom. An ended
 * meeting also starts SessionDeleteTask before the inherited handling runs.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.call.CallMeetingStateManager;
import cn.Velmeria.PhonePlus.Activity.call.MeetingState;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.service.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class MeetingActivity extends ChatroomAct
{
	public static void startGroupMeeting(Context context, int groupId, int roomId, String title)
	{
		Intent intent = new Intent(context, MeetingActivity.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_BOOLEAN", true);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_ROOM_ID", roomId);
		intent.putExtra("KEY_GROUP_TYPE", 2);
		context.startActivity(intent);
	}

	/**
	 * Unlike startGroupMeeting, this creates the meeting state before launch with the current user
	 * as creator, and sends the invited list under KEY_DATA with no room id.
	 */
	public static void startInvitedMeeting(Context context, int groupId, String title, ArrayList<InviteContact> memberList)
	{
		CallMeetingStateManager.createMeetingState(groupId);
		CallMeetingStateManager.setCreateId(groupId, LoginSession.getInstance().getUserId());

		Intent intent = new Intent(context, MeetingActivity.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_BOOLEAN", true);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_DATA", memberList);
		intent.putExtra("KEY_GROUP_TYPE", 2);
		context.startActivity(intent);
	}

	/**
	 * 会议是否已分发了通话记录
	 */
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CallMeetingStateManager.createMeetingState(getMeetingId());
		CallMeetingStateManager.setMeetingName(getMeetingId(), title);
	}

	/**
	 * The started flag is never reset, so later calls do nothing and each screen starts at most
	 * one log task.
	 */
	@Override
	protected void leaveRoom()
	{
		/* 保存会议记录 */
		if (!started)
		{
			started = true;
			String meetingName = title;
			int groupId = getMeetingId();
			int roomId = getRoomId();
			MeetingState meetingState = CallMeetingStateManager.getMeetingState(groupId);
			new MeetingCallLogTask(this, groupId, meetingState, roomId, meetingName).execute(new Void[0]);
		}
	}

	@Override
	protected void onContactsChanged(List<InviteContact> contacts)
	{
		super.onContactsChanged(contacts);
		// Contact and member changes are added to the same meeting state after ChatroomAct has
		// handled them.
		CallMeetingStateManager.addInviteContacts(getMeetingId(), contacts);
	}

	@Override
	protected void onMembersChanged(List<InviteContact> memberInfos)
	{
		super.onMembersChanged(memberInfos);
		CallMeetingStateManager.addInviteContacts(getMeetingId(), memberInfos);
	}

	@Override
	protected void onMeetingEnded(int result)
	{
		int groupId = getMeetingId();
		new SessionDeleteTask(this, groupId).execute(new Void[0]);
		super.onMeetingEnded(result);
	}

	/**
	 * The meeting's call log is saved, so its in-memory state is dropped and the room is left as
	 * ChatroomAct leaves it.
	 */
	static void updateMeetingState(MeetingActivity activity)
	{
		CallMeetingStateManager.removeMeetingState(activity.getMeetingId());
		activity.leaveChatroom();
	}

	private void leaveChatroom()
	{
		super.leaveRoom();
	}
}
