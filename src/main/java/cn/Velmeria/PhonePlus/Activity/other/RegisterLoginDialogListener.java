package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class RegisterLoginDialogListener implements DialogInterface.OnClickListener {
	final RegisterAct activity;

	RegisterLoginDialogListener(RegisterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The number is already registered: log in with it, keeping the chosen country.
		LoginAct.startLoginWithCountry(activity, activity.countryCode, LoginAct.ELoginType.NONE, activity.countryId);
	}
}
