package cn.Velmeria.PhonePlus.Activity.chatroom;

import java.util.TimerTask;

/**
 * 申请发言后的倒计时：每次计时减一秒，结束后恢复发言按钮
 */
class SpeakCountdownTask extends TimerTask {
	final ChatroomHallAct activity;

	SpeakCountdownTask(ChatroomHallAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.countdownSeconds > 0) {
					activity.countdownSeconds--;
					return;
				}
				// Back to idle (-1), so requestSpeak accepts a new request.
				activity.stopCountdown();
				activity.countdownSeconds = -1;
				activity.speakLayout.setEnabled(true);
				activity.speakText.setTextColor(0xff383838);
			}
		});
	}
}
