/*
 * Sends non-repeated clicks on a profile row to the activity's gender chooser. The network and
 * online flags are not checked.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SettingItemClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	SettingItemClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks are ignored; the others open gender selection.
		if (!repeated) {
			activity.chooseGender();
		}
	}
}
