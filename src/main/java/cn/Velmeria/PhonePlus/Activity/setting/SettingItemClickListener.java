package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SettingItemClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	SettingItemClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean enabled, boolean visible, boolean container, View v) {
		// Container clicks are ignored; only the row itself opens gender selection.
		if (!container) {
			activity.chooseGender();
		}
	}
}
