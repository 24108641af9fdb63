package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

/**
 * "I know" on the notice that the room was closed, and confirming the notice that the network is
 * unavailable: the hall closes too.
 */
class KnownListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct activity;

	KnownListener(ChatroomHallAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithAnimation(false);
	}
}
