/*
 * Saves the profile from its save button. The pending changes are collected and, if there are any,
 * sent as JSON through ServiceHelper.setAssistInfo while a progress dialog is shown at once.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import java.util.Map;

class ProfileSaveListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	ProfileSaveListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks, and clicks without a network or while offline, are ignored.
		if (!repeated && networkAvailable && online) {
			Map changeMap = activity.collectChanges();
			// An empty change map sends nothing and shows no dialog.
			if (!changeMap.isEmpty()) {
				// Set to true here, whereas the confirm-dialog path in ConfirmSaveListener sets it
				// to false.
				activity.dismissListenerAdded = true;
				activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
				ServiceHelper.getInstance().setAssistInfo(ModelJsonParser.mapToJsonString(changeMap));
			}
		}
	}
}
