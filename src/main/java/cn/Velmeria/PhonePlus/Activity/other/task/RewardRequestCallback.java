/*
 * Handles the reply to a task-state request. It logs the result code, then switches to the UI
 * thread, where ShowRewardResultRunnable shows success or failure.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.http_handlers.TaskSnStateHandler;
import cn.Velmeria.PhonePlus.utils.Logger;

class RewardRequestCallback extends TaskSnStateHandler {
    final TasksActivity activity;

    RewardRequestCallback(TasksActivity owner, String taskSn, int taskId, int tips) {
	super(taskSn, taskId, tips);
	this.activity = owner;
    }

    @Override
    public void onResult(int result, String msg) {
	Logger.logDebug("TasksActivity", "result" + result);
	activity.runOnUiThread(new ShowRewardResultRunnable(this, result));
    }
}
