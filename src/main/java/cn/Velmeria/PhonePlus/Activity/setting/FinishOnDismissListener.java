/*
 * Closes the personal profile activity whenever the dialog this listener is attached to is
 * dismissed, however that happens.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final PersonalProfileAct activity;

	FinishOnDismissListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
