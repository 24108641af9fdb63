package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.animation.Animation;

/**
 * Keeps a notice on the bar for two seconds after it slid in, then drops it and shows the next.
 */
class SlideInListener implements Animation.AnimationListener, Runnable {
	final ChatroomHallAct activity;

	SlideInListener(ChatroomHallAct activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.getHandler().postDelayed(this, 2000);
	}

	@Override
	public void run() {
		if (!activity.movingQueue.isEmpty()) {
			activity.movingQueue.remove(0);
		}
		activity.showNextMoving();
	}
}
