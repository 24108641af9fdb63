package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SettingRowClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	SettingRowClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean enabled, boolean visible, boolean container, View v) {
		// Container clicks are ignored; only the row itself starts the birthday check.
		if (!container) {
			activity.checkBirthday();
		}
	}
}
