/*
 * Dialog button handler that closes the personal profile activity, whichever button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PersonalProfileAct activity;

	CancelClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
