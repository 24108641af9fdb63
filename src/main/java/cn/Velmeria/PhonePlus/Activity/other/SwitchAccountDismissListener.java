/*
 * On click, dismisses the dialog and does nothing else; the held activity is not used.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class SwitchAccountDismissListener implements DialogInterface.OnClickListener {
	final SwitchAccountAct activity;

	SwitchAccountDismissListener(SwitchAccountAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
