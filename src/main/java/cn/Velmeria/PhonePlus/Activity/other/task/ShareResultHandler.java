/*
 * Handles the server reply to a share report. A code of 0 posts message 2200, which TasksActivity
 * answers by requesting the task list again; any other code is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.http_handlers.TaskSnStateHandler;

class ShareResultHandler extends TaskSnStateHandler {

	final ShareCallbackImpl parent;

	ShareResultHandler(ShareCallbackImpl parent, String sn, int taskId, int operation) {
		super(sn, taskId, operation);
		this.parent = parent;
	}

	@Override
	public void onResult(int code, String message) {
		if(code == 0) {
			// reload the task list
			HandlerManager.getInstance().sendEmptyMessage(2200);
		}
	}
}
