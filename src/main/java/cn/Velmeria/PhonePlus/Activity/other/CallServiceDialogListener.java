package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the phone's own dialer, to call customer service over the phone network.
 */
class CallServiceDialogListener implements DialogInterface.OnClickListener {
	final PhoneNestAssistantAct activity;

	CallServiceDialogListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL));
	}
}
