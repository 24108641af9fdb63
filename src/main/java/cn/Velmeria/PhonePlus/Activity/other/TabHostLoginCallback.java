/*
 * Runs after login. Session types 1020001, 1020023 and 1020024 show an error dialog and stop. Any
 * other type may warn about an expired login, handles the launch intent when checkLaunchState
 * allows, updates the three dots, and fetches call price, app config and a periodic refresh.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;

import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.DataService;
import cn.Velmeria.PhonePlus.service.UiStateHelper;

class TabHostLoginCallback implements DataService {
	final TabHostAct activity;

	TabHostLoginCallback(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void setOnline(boolean logined) {
		int loginTaskId = UiStateHelper.getSessionType();
		boolean isOk = loginTaskId != 1020001 && loginTaskId != 1020023 && loginTaskId != 1020024;
		if (!isOk) {
			activity.showErrorDialog(activity.getAppContext(), loginTaskId);
			return;
		}
		// The expiry warning does not return, so the intent handling and refresh steps still run
		// after it.
		if (!AppConfigManager.getInstance().is170() && activity.isLoginExpired()) {
			activity.showErrorDialogWithFlag(activity.getAppContext(), 1020026, false);
		}
		Intent intent = activity.getIntent();
		if (activity.checkLaunchState()) {
			activity.handleIntent(intent);
		}
		activity.updateSignDot();
		activity.updateCallLandDot();
		activity.updateResetTaskDot();
		activity.fetchCallPrice();
		activity.fetchAppConfig();
		activity.requestPeriodicRefresh();
	}
}
