/*
 * Opens the QR card screen for the profile's userId on every click, with no repeated-click check.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
	final PersonalProfileAct activity;

	QrCodeClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QRCardActivity.start(activity, activity.userId);
	}

}
