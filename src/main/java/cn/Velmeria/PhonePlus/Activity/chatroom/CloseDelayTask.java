package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * Shows the room-closing countdown once the member notice bar has been cleared away.
 */
class CloseDelayTask implements Runnable {
	final ChatroomHallAct activity;
	final String time;

	CloseDelayTask(ChatroomHallAct activity, String time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		activity.closeCountdownView.setVisibility(android.view.View.VISIBLE);
		activity.closeCountdownView.setText(activity.getString(StringResources.s_hou_guan_bi, time));
	}
}
