/*
 * Handles the profile screen's back button. If the activity reports unsaved changes it asks to
 * confirm discarding them; otherwise it closes the screen at once.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class BackClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	BackClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (activity.hasChanges()) {
			activity.confirmDiscard();
		} else {
			activity.finish();
		}
	}
}
