/*
 * Opens industry selection from the profile and ignores repeated clicks.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class IndustrySelectListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	IndustrySelectListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (!repeated) {
			// Request code 14. The row's tag must be a String or null, because any other type
			// makes the cast throw.
			IndustrySelectAct.start(activity, 14, (String) activity.industryItem.getTag());
		}
	}
}
