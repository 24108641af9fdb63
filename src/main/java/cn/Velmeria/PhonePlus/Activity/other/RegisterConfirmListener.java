/*
 * On confirm, opens the forgot-password screen with the concatenation of countryCodePrefix and
 * countryCode passed through CountryUtils.toE164, plus the raw country code and country id.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.utils.CountryUtils;

class RegisterConfirmListener implements DialogInterface.OnClickListener {
	final RegisterAct activity;

	RegisterConfirmListener(RegisterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ForgetPasswordAct.start(activity, CountryUtils.toE164(activity.countryCodePrefix + activity.countryCode), activity.countryCode, activity.countryId);
	}
}
