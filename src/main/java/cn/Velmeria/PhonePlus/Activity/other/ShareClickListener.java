package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareBaseAct activity;

	ShareClickListener(ShareBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only makes sure the layout is inflated; the clicked view is unused.
		activity.ensureLayoutInflated();
	}
}
