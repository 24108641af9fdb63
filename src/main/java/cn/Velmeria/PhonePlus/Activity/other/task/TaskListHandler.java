package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TaskListResponse;

/**
 * Errors are ignored here, so this handler never dismisses the loading dialog on failure.
 */
class TaskListHandler extends WeakHttpCallback<TasksActivity, TaskListResponse> {
    TaskListHandler(TasksActivity owner, TasksActivity target) {
        super(target);
    }

    @Override
    protected void handleError(TasksActivity target, int state) {
    }

    @Override
    protected void handleSuccess(TasksActivity target, TaskListResponse response) {
        // A gone activity or an invalid response leaves both the list and the dialog untouched.
        if (target == null || !response.isValid()) {
            return;
        }
	target.refreshTaskList(response.taskList);
        if(target.dialogShowing){
            target.dismissLoadingDialog();
        }
    }

}
