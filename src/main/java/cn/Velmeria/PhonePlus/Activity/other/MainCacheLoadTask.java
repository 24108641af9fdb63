/*
 * Background startup step for the main activity. If a user is logged in, it loads UserConfig rows
 * for users referenced in TMessageItem into the in-memory config cache. It then posts
 * MainJumpRunnable to the main handler, delayed when autoClose is set.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

class MainCacheLoadTask extends ValueTask<MainAct> {
    final MainAct mainAct;
    final boolean autoClose;
    final long delay;

    MainCacheLoadTask(MainAct mainAct, MainAct mt, boolean autoClose, long delay) {
        super(mt);
        this.mainAct = mainAct;
        this.autoClose = autoClose;
        this.delay = delay;
    }

    @Override
    public void run() {
        // When get() returns null, the task stops without loading or scheduling the jump.
        if (get() == null) return;

        // User id 0 skips the cache fill but still schedules the jump.
        if (LoginSession.getInstance().getMasterInfo().getUserId() != 0) {
            Cursor cursor = UserConfigDao.queryWhere(UserConfigDao.columns, "user_id in ( select int_id from TMessageItem )", null, null);
            try {
                if (cursor != null) {
                    // The cache is filled only when rows exist and the cache is present;
                    // closeQuietly runs in finally even if a row conversion throws.
                    if (cursor.getCount() > 0) {
                        MemoryCache<Integer, UserConfig> cacheConfig = CacheManager.getInstance().getUserConfigCache();
                        if (cacheConfig != null) {
                            while (cursor.moveToNext()) {
                                UserConfig userConfig = UserConfigDao.cursorToUserConfig(cursor);
                                cacheConfig.put(userConfig.getUserId(), userConfig);
                            }
                        }
                    }
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        long autoDelay = 0;
        if (autoClose) {
            // This pads the time since startTime to 2000 ms. For example, a start 500 ms ago gives
            // 1500, and a start 3000 ms ago gives -1000, which becomes 0; the result is then
            // raised to delay if delay is larger. Without autoClose the post has no delay.
            autoDelay = 2000 - (System.currentTimeMillis() - mainAct.startTime);
            autoDelay = autoDelay < 0 ? 0 : autoDelay;
            if (autoDelay < delay) autoDelay = delay;
        }

        HandlerManager.getMainHandler().postDelayed(new MainJumpRunnable(this), autoDelay);
    }
}
