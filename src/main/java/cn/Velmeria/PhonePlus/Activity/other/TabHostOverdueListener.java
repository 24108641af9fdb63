/*
 * Stores the overdue state from a successful state response in the current user's preferences
 * under KEY_170_OVERDUE, but only while a user id above zero is set.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.StateResponse;

class TabHostOverdueListener implements HttpCallback<StateResponse> {
	final TabHostAct activity;

	TabHostOverdueListener(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StateResponse response) {
		if (response.isSuccess()) {
			if (response.state != -1) {
				boolean overdue = false;
				// State 1 stores false and 0 stores true; any other value except -1 also stores
				// false, and -1 stores nothing.
				if (response.state == 1) {
					overdue = false;
				} else if (response.state == 0) {
					overdue = true;
				}
				long userId = LoginSession.getInstance().getUserId();
				if (userId > 0) {
					SharedPrefsProvider.getCurrentUserPrefs().edit().putBoolean("KEY_170_OVERDUE", overdue).apply();
				}
			}
		}
	}

	@Override
	public void onError(int i) {
	}
}
