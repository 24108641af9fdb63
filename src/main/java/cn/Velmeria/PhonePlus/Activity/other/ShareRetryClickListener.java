package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ShareRetryClickListener implements View.OnClickListener {
	final ShareBaseAct activity;

	ShareRetryClickListener(ShareBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Retry does the same as the plain click: it starts the exit animation.
		activity.startExitAnimation();
	}
}
