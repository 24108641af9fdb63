/*
 * Background pass over one task group's app items. Each app in state 2 whose package is in the
 * foreground is moved to state 3 in the database and reported through DownloadReportCallback. If
 * any app changed, a single message 2199 is sent to HandlerManager.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.AppDownloadManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;

class DownloadStateTask extends WeakAsyncTask<TasksActivity, TaskGroupAdapter, Void, Void> {
    DownloadStateTask(TasksActivity owner) {
	super();
    }

    @Override
    protected Void doInBackground(TaskGroupAdapter... params) {
	// Only the first argument is read, so execute must be given the group.
	TaskGroupAdapter group = params[0];
	boolean needReport = false;
	for (int i = 0; i < group.getChildCount(); i++) {
	    // Every child must be a TaskAppItem, or the cast throws.
	    AppInfo info = ((TaskAppItem) group.getChild(i)).getAppInfo();
	    if (info.getState() != 2) {
		continue;
	    }
	    if (AppDownloadManager.isAppForeground(info.getPackageName())) {
		needReport = true;
		AppInfoDao.updateState(info.getPackageName(), 3);
		PhonePlusApi.sendRequest(new DownloadReportCallback(this, String.valueOf(System.currentTimeMillis()), info.id, 3));
	    }
	}
	if(needReport){
	    HandlerManager.getInstance().sendEmptyMessage(2199);
	}
	return null;
    }

}
