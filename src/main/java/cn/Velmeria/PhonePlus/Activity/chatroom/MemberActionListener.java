package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

/**
 * The host's choice for one online member: 0 removes them from the room, 1 toggles the blacklist.
 */
class MemberActionListener implements DialogInterface.OnClickListener {
	final ChatroomOnlineAct activity;
	final int position;

	MemberActionListener(ChatroomOnlineAct activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.kickMember(position);
		} else {
			activity.toggleBlacklist(position);
		}
	}
}
