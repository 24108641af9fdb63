/*
 * Creates the update dialog from the Version stored under KEY_ASSIST in the bundle, unless a
 * dialog is already showing. The dialog is kept on the activity so that later runs can check it.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.Version;
import cn.Velmeria.PhonePlus.service.VersionManager;

class TabHostAssistRunnable implements Runnable {
	final TabHostAct activity;
	final Bundle bundle;

	TabHostAssistRunnable(TabHostAct activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
			activity.alertDialog = VersionManager.createUpdateDialog(activity.getAppContext(), (Version) bundle.getSerializable("KEY_ASSIST"));
		}
	}
}
