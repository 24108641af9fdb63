/*
 * Checks in the background whether the stored app list is still fresh, then has the activity load
 * it. The list is dropped when no app is installing and the day saved by AppListResponseHandler is
 * not today's server date. The Boolean result is true when no apps remain, and in that case
 * showAppList also calls requestTimedTask.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class AppListCacheTask extends WeakAsyncTask<TasksActivity, Void, Void, Boolean> {
    AppListCacheTask(TasksActivity owner) {
        super(owner);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
	List<AppInfo> apps = AppInfoDao.queryAll();
	// Only a non-empty cache is checked; an empty one already counts as a miss.
	if(apps.size() > 0){
	    long now = ServiceHelper.getInstance().getServerTime();
	    // Uses the same yyyyMMdd pattern that AppListResponseHandler stores, so both sides compare
	    // eight-digit day strings.
	    String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now);
	    String cacheDay = SharedPrefsFactory.getInstance().getSecondaryPrefs().getStringOrDefault("SDKEY_LAST_GET_APP_LIST_TIME", "");
	    if(!AppInfoDao.hasInstallingApps() && !today.equals(cacheDay)){
		AppInfoDao.deleteWhere(null, null);
		apps.clear();
	    }
	}
	return apps.size() == 0;
    }

    @Override
    protected void onResult(TasksActivity target, Boolean result) {
	showAppList(target, result);
    }

    protected void showAppList(TasksActivity target, Boolean nofoundInCache) {
	if (target == null) {
	    return;
	}
	// Loader 0 uses the activity as its callbacks, and forceLoad starts a load even when the
	// loader already existed.
	target.getLoaderManager().initLoader(0, null, target).forceLoad();
        if(nofoundInCache){
            target.requestTimedTask();
        }
    }

}
