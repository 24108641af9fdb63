package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ProfileRefreshListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	ProfileRefreshListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Unlike the other rows, clicks without a network are ignored here too.
		if (!repeated && networkAvailable) {
			activity.pickAvatar();
		}
	}
}
