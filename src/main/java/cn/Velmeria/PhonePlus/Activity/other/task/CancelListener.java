/*
 * Finishes the tasks activity when its cancelable loading dialog is cancelled, so backing out
 * leaves the screen.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	
	final TasksActivity activity;

	CancelListener(TasksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
