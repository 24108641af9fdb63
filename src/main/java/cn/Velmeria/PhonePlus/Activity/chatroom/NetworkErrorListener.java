package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

/**
 * The hall cannot work without the network: confirming the notice closes it.
 */
class NetworkErrorListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct activity;

	NetworkErrorListener(ChatroomHallAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithAnimation(false);
	}
}
