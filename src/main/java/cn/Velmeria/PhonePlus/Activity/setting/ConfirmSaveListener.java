/*
 * Dialog confirm handler that collects the profile's pending changes. If there are any, it sends
 * them as JSON through ServiceHelper.setAssistInfo behind a progress dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import java.util.Map;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
	final PersonalProfileAct activity;

	ConfirmSaveListener(PersonalProfileAct act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map changeMap = activity.collectChanges();
		if (!changeMap.isEmpty()) {
			// The save button path sets this flag to true and shows its dialog at once, whereas
			// this path sets it to false and uses the delayed dialog.
			activity.dismissListenerAdded = false;
			activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
			ServiceHelper.getInstance().setAssistInfo(ModelJsonParser.mapToJsonString(changeMap));
		}
	}
}
