/*
 * Receives the server's app list. On result 0 it replaces the stored apps and stamps today's
 * server day under SDKEY_LAST_GET_APP_LIST_TIME, the key AppListCacheTask reads to judge
 * freshness. Whatever the result, it posts AppListRefreshRunnable to the UI thread to close the
 * loading dialog.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;
import cn.Velmeria.PhonePlus.service.http_handlers.TaskAppListHandler;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class AppListResponseHandler extends TaskAppListHandler {
    final TasksActivity activity;

    AppListResponseHandler(TasksActivity owner, String taskSn) {
	super(taskSn);
	this.activity = owner;
    }
    @Override
    public void onResult(int result, String errMsg, List<AppInfo> appInfoList) {
	if (result == 0) {
	    // The table is cleared even when the list is null or empty, so a successful empty reply
	    // leaves no stored apps.
	    AppInfoDao.deleteWhere(null, null);
	    if(appInfoList != null && appInfoList.size() > 0){
		AppInfoDao.insertAll(appInfoList);
	    }
	    long now = ServiceHelper.getInstance().getServerTime();
	    String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now);
	    SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_LAST_GET_APP_LIST_TIME", today);
	}
	activity.runOnUiThread(new AppListRefreshRunnable(this));
    }


}
