/*
 * Clears the activity's dialogShowing flag whenever the loading dialog is dismissed, undoing the
 * true that TasksActivity sets before showing it.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final TasksActivity activity;

	DismissListener(TasksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dialogShowing = false;
	}
}
