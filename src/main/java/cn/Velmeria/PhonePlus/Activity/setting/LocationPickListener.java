package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class LocationPickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	LocationPickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks are ignored. The picker starts from the user's
		// current address.
		if (!repeated) {
			CustomLocationAct.start(activity, 12, activity.userDetail.getAddress());
		}
	}
}
