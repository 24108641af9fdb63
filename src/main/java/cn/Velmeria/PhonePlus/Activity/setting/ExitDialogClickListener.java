/*
 * Dialog button handler that closes the signature editor, whichever button was pressed, without
 * saving anything itself.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final PersonalSignatureEditAct activity;

	ExitDialogClickListener(PersonalSignatureEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
