/*
 * Gives one view a top padding equal to another view's measured height, once the first layout pass
 * has produced that height.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.view.View;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TasksActivity activity;
	final View anchorView;
	final View paddedView;

	GlobalLayoutListener(TasksActivity activity, View anchorView, View paddedView) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.paddedView = paddedView;
	}

	@Override
	public void onGlobalLayout() {
		ViewTreeObserver observer = anchorView.getViewTreeObserver();
		// Unregisters itself first so the padding is applied only once; left registered, it would
		// run again on every later layout pass.
		observer.removeGlobalOnLayoutListener(this);
		paddedView.setPadding(0, anchorView.getMeasuredHeight(), 0, 0);
	}
}
