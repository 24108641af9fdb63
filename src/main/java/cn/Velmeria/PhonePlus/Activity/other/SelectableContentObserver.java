/*
 * Debounces content changes: each change cancels the pending task and reposts it 800 ms later, so
 * a burst of changes within that window runs the task once.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.ContentObserver;
import android.os.Handler;

class SelectableContentObserver extends ContentObserver {
	final SelectableActivity activity;

	SelectableContentObserver(SelectableActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.getHandler().removeCallbacks(activity.pendingTask);
		activity.getHandler().postDelayed(activity.pendingTask, 800);
	}
}
