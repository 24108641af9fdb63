/*
 * Closes the signature editor whenever the dialog this listener is attached to is dismissed,
 * however that happens.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
	final PersonalSignatureEditAct activity;

	ExitOnDismissListener(PersonalSignatureEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
