/*
 * Background startup step that restores the last session by loading MasterInfo for lastLoginUserId
 * into LoginSession. With a blank auth key it resets the session and posts MainUpdateRunnable to
 * the UI thread. Otherwise it fills the user detail cache from the database and posts
 * MainLoadRunnable, which starts the cache load.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class MainDataLoadTask extends ValueRunnable<MainAct> {
    final MainAct mainAct;

    MainDataLoadTask(MainAct mainAct, MainAct target) {
        super(target);
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        MainAct activity = get();
        if (activity == null) return;

        MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
        // With no logged-in user, the provider database for the session's current user id is
        // closed before the master info is replaced.
        if (masterInfo.getUserId() == 0) {
            ProviderClient.closeDatabase(mainAct.getContentResolver(), LoginSession.getInstance().getUserId());
        }

        LoginSession.getInstance().setMasterInfo(MasterInfoTable.queryByUserId(activity.lastLoginUserId));
        // A blank auth key ends with finishSplash on the UI thread instead of loading caches.
        if (StringUtils.isBlank(masterInfo.getAuthKey())) {
            LoginSession.getInstance().reset();
            activity.runOnUiThread(new MainUpdateRunnable(this, activity));
            return;
        }

        // Detail rows come from friends in group 0 with a positive friend type and product 1, plus
        // type-1 contacts with a positive user id; DISTINCT and the 500-row limit bound the cache
        // fill.
        Cursor cursor = ProviderClient.queryRawSql("select DISTINCT * from TUserDetail where user_id IN ( " +
                "select user_id FROM TFriend as a where friend_group_id=0 and friend_type>0 and product_id=1 " +
                "union select user_id from TPNContact where type=1 and user_id>0 ) limit 500", null);
        // The count and moveToFirst checks make an empty or null cursor add nothing.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                UserDetail userDetail = UserDetailDao.cursorToUserDetail(cursor);
                CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);
            } while (cursor.moveToNext());
        }
        CursorUtils.closeQuietly(cursor);

        activity.runOnUiThread(new MainLoadRunnable(this, activity));
    }
}
