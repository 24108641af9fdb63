/*
 * Closes the notice dialog that BirthdayDateSetListener shows when the first picked date gives an
 * age outside 12 to 90.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class AgeNoticeDismissListener implements DialogInterface.OnClickListener {
	final BirthdayDateSetListener parent;

	AgeNoticeDismissListener(BirthdayDateSetListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
