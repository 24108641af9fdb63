package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareBaseAct activity;

	ShareClickListener(ShareBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only starts the exit animation; the clicked view is unused.
		activity.startExitAnimation();
	}
}
