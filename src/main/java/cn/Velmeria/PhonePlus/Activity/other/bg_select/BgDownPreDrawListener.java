/*
 * Waits for the download screen's grid to reach its first pre-draw, then schedules the grid's
 * refresh to start 100 ms later, a single time.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.view.ViewTreeObserver;

class BgDownPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final BaseBgDownAct activity;

	BgDownPreDrawListener(BaseBgDownAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		ViewTreeObserver vto = activity.refreshGridView.getViewTreeObserver();
		// Removing itself first makes this one-shot; otherwise every later frame would post
		// another refresh.
		vto.removeOnPreDrawListener(this);
		activity.refreshGridView.postDelayed(new BgDownLayoutRunnable(this), 100);
		// Returning false cancels this drawing pass.
		return false;
	}

}
