/*
 * Process-wide singleton that holds the signed-in user's MasterInfo under lock. While a user is
 * set, it keeps a ContentObserver registered on that user's MasterInfoTable uri, so
 * MasterInfoObserver copies database changes into info. The last user id is kept in the pn_info
 * SharedPreferences and restored when the instance is built. setUserId and setMasterInfo
 * unregister the observer and register it again for a positive id. reset only unregisters it.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * Holds the information of the currently logged-in user.<br>
 */
public class LoginSession {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built session to
     * other threads.
     */
    private static volatile LoginSession instance;
    private static String lastLoginKey = "SDKEY_LAST_LOGIN_USER_ID";
    private static String autoLoginKey = "AUTO_LOGIN_USER_ID";

    final Object lock = new Object();

    /**
     * No Handler is given, so onChange is called directly rather than posted to a Looper; it takes
     * lock itself.
     */
    private final ContentObserver observer = new MasterInfoObserver(this, null);

    /**
     * All access should be protected by <code>lock</code><br>
     */
    final MasterInfo info = new MasterInfo(0);

    private LoginSession() {
        int lastUserId = getLastLoginUserId();

        // 0 means no saved user, so nothing is registered; otherwise the observer watches
        // getUserUri for that id, while the setters below use getCurrentUserUri.
        if (lastUserId != 0) {
            info.setUserId(lastUserId);
            PNApplication.getAppContext().getContentResolver().registerContentObserver(MasterInfoTable.getUserUri(lastUserId),
                    true, observer);
        }
    }

    public static LoginSession getInstance() {
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }

        return instance;
    }

    /**
     * 读取上次登录的ID<br>
     * 若没有,返回0
     *
     * @return ID or 0
     */
    public static int getLastLoginUserId() {
        // A missing key yields 0, which callers treat as no previous login.
        SharedPreferences pref =
                PNApplication.getAppContext().getSharedPreferences("pn_info", Context.MODE_MULTI_PROCESS);

        return pref.getInt(lastLoginKey, 0);
    }

    /**
     * 保存用户登录，保存用户UserID
     *
     * @param userId 用户userId
     * @return 是否保存成功
     */
    public static boolean saveLastLoginUserId(int userId) {
        SharedPreferences pref =
                PNApplication.getAppContext().getSharedPreferences("pn_info", Context.MODE_MULTI_PROCESS);

        // The same id is written under both keys, the second as a long, and commit writes
        // synchronously and returns whether it succeeded.
        return pref.edit().putInt(lastLoginKey, userId).putLong(autoLoginKey, userId).commit();
    }

    public int getUserId() {
        synchronized (lock) {
            return info.getUserId();
        }
    }

    /**
     * 切换账号时重新注册观察者
     *
     * @param userId Id of the new user
     */
    public void setUserId(int userId) {
        synchronized (lock) {
            // Setting the same id again is a no-op, and a non-positive id leaves the observer
            // unregistered.
            if (info.getUserId() != userId) {
                info.setUserId(userId);
                PNApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);

                if (info.getUserId() > 0) {
                    ContentResolver cr = PNApplication.getAppContext().getContentResolver();
                    cr.registerContentObserver(MasterInfoTable.getCurrentUserUri(), true, observer);
                }
            }
        }
    }

    public MasterInfo getMasterInfo() {
        synchronized (lock) {
            // Returns a clone instead of the guarded instance, so callers don't touch info outside
            // lock.
            return info.clone();
        }
    }

    public void reset() {
        synchronized (lock) {
            info.reset();
            PNApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

    public void setMasterInfo(MasterInfo masterInfo) {
        synchronized (lock) {
            // A null argument leaves the session and the observer registration unchanged.
            if (masterInfo == null) {
                return;
            }

            // Values are copied into the existing info object rather than replacing it, so
            // MasterInfoObserver keeps updating the same instance.
            info.copy(masterInfo);
            PNApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);

            if (info.getUserId() > 0) {
                ContentResolver cr = PNApplication.getAppContext().getContentResolver();
                cr.registerContentObserver(MasterInfoTable.getCurrentUserUri(), true, observer);
            }

            if (!StringUtils.isBlank(masterInfo.getPassword())) {
            }
        }
    }
}
