/*
 * Closes the call screen with finishActivity(false) whenever the dialog it listens to is
 * dismissed, by any route.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.DialogInterface;

class ResetOnDismissListener implements DialogInterface.OnDismissListener {
	final CalllandAct activity;

	ResetOnDismissListener(CalllandAct act) {
		activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finishActivity(false);
	}
}
