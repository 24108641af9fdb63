/*
 * Sends non-repeated clicks on a profile row to the activity's birthday check. The network and
 * online flags are not checked.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SettingRowClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	SettingRowClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks are ignored; the others start the birthday check.
		if (!repeated) {
			activity.checkBirthday();
		}
	}
}
