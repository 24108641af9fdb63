/*
 * Opens the shared profile field editor for the name, prefilled with the name row's current text.
 * Repeated clicks are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class NameEditListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	NameEditListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (!repeated) {
			// Request code 10 is used for the name; signature edits use 11.
			ProfileEditorAct.start(activity, StringResources.xing_ming, activity.nameItem.getValueNameText(), 10);
		}
	}
}
