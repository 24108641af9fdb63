/*
 * Singleton that loads, creates and caches per-user config records. getUserConfig reads the shared
 * memory cache, then the database. When neither has a usable record, it builds a default one,
 * taking the friend state from FriendTempDb and the traceless flag from the current user's
 * preferences. saveUserConfig writes through UserConfigDao and refreshes the cache entry.
 * loadUserConfigAsync runs the lookup on the pool through UserConfigLoadTask, which also notifies
 * callbacks stored in userConfigs.
 */
package cn.Velmeria.PhonePlus.service;

import android.util.SparseArray;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;

import java.util.List;

public class UserConfigManager {
    private UserConfigManager()
    {
        userConfigs = new SparseArray<>();
    }

    public static UserConfigManager getInstance()
    {
        if(instance == null)
        {
            instance = new UserConfigManager();
        }
        return instance;
    }

    public UserConfig getUserConfigFromDb(int uid)
    {
        // User id 0 yields null without a query.
        if(uid == 0)
        {
            return null;
        } else
        {
            UserConfig userconfig = UserConfigDao.findByUserId(uid);
            return userconfig;
        }
    }

    public void clearCache()
    {
        CacheManager.getInstance().getUserConfigCache().evictAll();
    }

    public void removeFromCache(int uid)
    {
        CacheManager.getInstance().getUserConfigCache().remove(Integer.valueOf(uid));
    }

    /**
     * User id 0 yields null. Other ids are served from the cache, and only a miss reaches the
     * database and the default-building steps below.
     */
    public UserConfig getUserConfig(int uid)
    {
        if(uid == 0)
        {
            return null;
        }
        MemoryCache<Integer, UserConfig> cache = CacheManager.getInstance().getUserConfigCache();
        UserConfig userconfig = cache.get(Integer.valueOf(uid));
        if(userconfig == null)
        {
            if(userconfig == null)
            {
                userconfig = getUserConfigFromDb(uid);
            }
            // A missing record, or one with friend state -1, gets a friend state: 0 if
            // FriendTempDb has a temp entry for the user, else 1.
            if(userconfig == null || userconfig.getFriendsState() == -1)
            {
                int friendsState;
                if(FriendTempDb.hasFriendTemp(uid))
                {
                    friendsState = 0;
                } else
                {
                    friendsState = 1;
                }
                if(userconfig == null)
                {
                    userconfig = new UserConfig();
                    userconfig.setIntimacy(-1);
                    userconfig.setUserId(uid);
                    // Traceless is set only when the stored message type is 102. The default 101
                    // leaves it false.
                    int messageType = SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101);
                    boolean traceless = false;
                    if(messageType == 102)
                    {
                        traceless = true;
                    }
                    userconfig.setTraceless(traceless);
                    // The new record is saved while its intimacy is -1, so the check below does
                    // not save it a second time.
                    saveUserConfig(userconfig);
                }
                userconfig.setFriendsState(friendsState);
            }
            // Records are written back only with a known friend state and a non-negative intimacy.
            // An existing record with intimacy 3 whose friend state was just filled in is saved; a
            // freshly built one with intimacy -1 is not.
            if(userconfig.getFriendsState() != -1 && userconfig.getIntimacy() >= 0)
            {
                saveUserConfig(userconfig);
            }
            // Whatever was found or built is cached, so the next call for this uid skips the
            // database.
            cache.put(Integer.valueOf(uid), userconfig);
        }
        return userconfig;
    }

    public void loadUserConfigAsync(int callbackType, int uid)
    {
        ThreadPoolManager.getInstance().submitTask(new UserConfigLoadTask(this, uid, callbackType));
    }

    public void saveUserConfig(UserConfig userconfig)
    {
        // Null configs and configs with user id 0 are ignored.
        if(userconfig == null || userconfig.getUserId() == 0)
            return;
        UserConfigDao.insertViaProvider(userconfig);
        MemoryCache<Integer, UserConfig> memorycache2 = CacheManager.getInstance().getUserConfigCache();
        // Remove-then-put replaces this user's cache entry with the passed object.
        memorycache2.remove(Integer.valueOf(userconfig.getUserId()));
        memorycache2.put(Integer.valueOf(userconfig.getUserId()), userconfig);
    }

    private static UserConfigManager instance;
    /**
     * Waiting callback holders per user id, taken and removed by UserConfigLoadTask.
     */
    SparseArray<List<WeakCallbackHolder>> userConfigs;

}
