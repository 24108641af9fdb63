/*
 * Handles the main button on a meeting record, and ignores repeated clicks. While the meeting is
 * still running, the click rejoins the group meeting. After it has ended, the click invites the
 * recorded members to a new meeting.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.chatroom.CallLogHelper;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.ToastUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

class MeetingRecordClickListener extends ExtendOnClickListener {
	final MeetingRecordActivity activity;

	MeetingRecordClickListener(MeetingRecordActivity act) {
		super();
		activity = act;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// When the repeated argument is true, the click does nothing.
		if (!repeated) {
			if (!activity.meetingEnded) {
				// When CallLauncher.canCall refuses, only a toast appears and no meeting is
				// opened.
				if (!CallLauncher.canCall()) {
					ToastUtils.showToastRes(StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT);
				} else {
					// Rejoining uses the record's session and room ids together with the current
					// meetingName.
					MeetingActivity.startGroupMeeting(activity.getAppContext(), activity.callLog.getSessionId(), activity.callLog.getSessionRoomId(), activity.meetingName);
				}
			} else {
				PNApplication.recordEvent("106", "“呼叫成员”按钮次数");
				// Nothing more happens without members, or when UiHelper.canUseHoney fails.
				if (activity.members != null && !activity.members.isEmpty() && UiHelper.canUseHoney(activity)) {
					final List<Integer> inviteUserIdList = new ArrayList<Integer>();
					for (ContactSession session : activity.members) {
						// Only members with a positive user id are invited, and the last logged-in
						// user is left out, so phone-only members are skipped.
						if (session.getUserId() > 0 && session.getUserId() != LoginSession.getLastLoginUserId()) {
							inviteUserIdList.add(session.getUserId());
						}
					}
					final boolean requested = CallLogHelper.inviteToMeeting(activity, inviteUserIdList);
					// The loading dialog is shown only when inviteToMeeting reports that a request
					// was made.
					if (requested) {
						activity.showLoadingDialog(PromptDialog.ICON_PROGRESS);
					}
				}
			}
		}
	}
}
