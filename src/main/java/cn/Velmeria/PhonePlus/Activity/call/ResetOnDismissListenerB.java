/*
 * Closes the call screen with finishActivity(false) whenever the dialog it listens to is
 * dismissed, by any route.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.DialogInterface;

class ResetOnDismissListenerB implements DialogInterface.OnDismissListener {
	final CalllandAct activity;

	ResetOnDismissListenerB(CalllandAct act) {
		activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finishActivity(false);
	}
}
