package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ProfileRefreshListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	ProfileRefreshListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean enabled, boolean visible, boolean container, View v) {
		// Unlike the other rows, disabled clicks are ignored here, so avatar picking can be
		// switched off.
		if (!container && enabled) {
			activity.pickAvatar();
		}
	}
}
