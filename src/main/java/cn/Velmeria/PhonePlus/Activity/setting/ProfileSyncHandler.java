/*
 * Follows a task by its serial number through TaskSnStateHandler's retries. When the result is 0,
 * it posts empty message 2200 through HandlerManager.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.http_handlers.TaskSnStateHandler;

class ProfileSyncHandler extends TaskSnStateHandler {
	final PersonalProfileAct activity;

	ProfileSyncHandler(PersonalProfileAct activity, String taskSN, int retriesLeft, int retryInterval) {
		super(taskSN, retriesLeft, retryInterval);
		this.activity = activity;
	}

	@Override
	public void onResult(int result, String response) {
		// Any other result is ignored here.
		if (result == 0) {
			HandlerManager.getInstance().sendEmptyMessage(2200);
		}
	}
}
