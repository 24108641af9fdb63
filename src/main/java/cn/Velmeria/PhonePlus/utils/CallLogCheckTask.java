/*
 * Keeps a per-user record of the newest qualifying call time. It reads the stored value, asks
 * CallLogHelper for the newest qualifying call among the ten latest log rows, and writes it back
 * only when it is newer.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

/*
 *通话记录检查
 */
@SuppressWarnings("rawtypes")
final class CallLogCheckTask extends WeakAsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        return checkValidDate((Void[]) params);
    }

    protected Void checkValidDate(Void... params) {
        final SharedPreferences pref = SharedPrefsProvider.getPrefs(LoginSession.getLastLoginUserId());
        long lastDate = pref.getLong("SDKEY_CALL_VALID_DATE2", 0);
        long latest = CallLogHelper.getLatestCallTime(10);

        // The stored value can only move forward, and a -1 result (no qualifying call) never
        // replaces the default 0.
        if (latest > lastDate) {
            pref.edit().putLong("SDKEY_CALL_VALID_DATE2", latest).apply();
        }
        TimeUtils.formatTimeDefault(latest);
        return null;
    }

}
