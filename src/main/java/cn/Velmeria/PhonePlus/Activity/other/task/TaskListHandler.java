package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TaskListResponse;

/**
 * On failure this handler dismisses the loading dialog and leaves the list as it was.
 */
class TaskListHandler extends WeakHttpCallback<TasksActivity, TaskListResponse> {
    TaskListHandler(TasksActivity owner, TasksActivity target) {
        super(target);
    }

    @Override
    protected void handleError(TasksActivity target, int state) {
        if (target != null && target.dialogShowing) {
            target.dismissLoadingDialog();
        }
    }

    @Override
    protected void handleSuccess(TasksActivity target, TaskListResponse response) {
        // A gone activity leaves everything untouched; an invalid response leaves the list untouched.
        if (target == null) {
            return;
        }
        if (response.isValid()) {
	target.refreshTaskList(response.taskList);
        }
        if(target.dialogShowing){
            target.dismissLoadingDialog();
        }
    }

}
