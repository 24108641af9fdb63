package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class LocationPickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	LocationPickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean enabled, boolean visible, boolean container, View v) {
		// Only clicks outside the container open the picker. The picker starts from the user's
		// current address.
		if (!container) {
			CustomLocationAct.start(activity, 12, activity.userDetail.getAddress());
		}
	}
}
