/*
 * Finishes a CallLogSaveTask that was waiting for a user detail. The arriving detail's name is put
 * on the task's call log, which is then saved.
 */
package cn.Velmeria.PhonePlus.listeners;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class UserDetailCallback implements UserDetailListener {
	final CallLogSaveTask saveTask;

	UserDetailCallback(CallLogSaveTask task) {
		this.saveTask = task;
	}

	@Override
	public void onUserDetail(int userId, UserDetail userDetail) {
		this.saveTask.callLog.setName(userDetail.getName());
		this.saveTask.saveCallLog(this.saveTask.callLog);
	}

	@Override
	public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail reason) {
	}
}
