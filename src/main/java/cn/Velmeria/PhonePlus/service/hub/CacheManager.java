/*
 * Holds the app's single set of in-memory caches. All of them are built in the private constructor
 * and reached through getInstance and the getters. Each cache pairs a size limit with a weigher.
 * Most weighers give a flat 1024 per entry, so the limit divided by 1024 is an entry count; the
 * bitmap cache instead counts real bytes. clearAll empties every cache and also the NameResolver
 * cache.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class CacheManager {
	private static CacheManager instance;

	/**
	 * Synchronized, so two threads calling at once cannot build two instances.
	 */
	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * Every cache is built here, so no getter returns null once getInstance has returned.
	 */
	private CacheManager() {
		initObjectCache();
		initUserConfigCache();
		initUserDetailCache();
		initBitmapCache();
		initFriendCache();
		initGroupConfigCache();
		initGroupInfoCache();
		initStringCache();
		initAvatarCache();
		initProfileCache();
	}

	private MemoryCache<String, Object> objectCache;
	private MemoryCache<Integer, UserDetail> userDetailCache;
	private MemoryCache<Integer, Friend> friendCache;
	private BitmapCache bitmapCache;
	private MemoryCache<Integer, UserConfig> userConfigCache;
	private MemoryCache<Integer, GroupConfig> groupConfigCache;
	private MemoryCache<Integer, GroupInfo> groupInfoCache;
	private MemoryCache<Integer, String> stringCache;
	private MemoryCache<Integer, PublicAccountInfo> avatarCache;
	private MemoryCache<Integer,NewFriend> profileCache;

	private void initFriendCache() {
		// FriendWeigher counts each entry as 1, so 100 here means 100 friends.
		friendCache = new MemoryCache<Integer, Friend>(100, new FriendWeigher(CacheManager.this));
	}

	private void initObjectCache() {
		// ObjectWeigher weighs every entry as 0, so the total stays 0 and the limit of 1 never
		// forces an eviction by size.
		objectCache = new MemoryCache<String, Object>(1, new ObjectWeigher(CacheManager.this));
	}

	private void initBitmapCache() {
		// BitmapWeigher counts pixel bytes, so this is 1 MB of bitmap data.
		bitmapCache = new BitmapCache(1024 * 1024); // 1M
	}

	private void initUserDetailCache() {
		// At 1024 per entry this holds 512 details. setSubKey stores a "-UserDetail" suffix on the
		// cache and returns the same cache.
		userDetailCache = new MemoryCache<Integer, UserDetail>(512 * 1024, new UserDetailWeigher(CacheManager.this)).setSubKey("UserDetail");
	}

	private void initUserConfigCache() {
		// Holds 512 configs at 1024 each.
		userConfigCache = new MemoryCache<Integer, UserConfig>(512 * 1024, new UserConfigWeigher(CacheManager.this));
	}

	private void initGroupConfigCache() {
		// Holds 100 group configs at 1024 each.
		groupConfigCache = new MemoryCache<Integer, GroupConfig>(100 * 1024, new GroupConfigWeigher(CacheManager.this));
	}

	private void initGroupInfoCache() {
		// Holds 100 group infos at 1024 each.
		groupInfoCache = new MemoryCache<Integer, GroupInfo>(100 * 1024, new GroupInfoWeigher(CacheManager.this));
	}

	private void initStringCache() {
		// Holds 512 strings at 1024 each; getRemarkCache returns this cache.
		stringCache = new MemoryCache<Integer, String>(512 * 1024, new StringWeigher(CacheManager.this));
	}

	private void initAvatarCache() {
		// Holds 100 public account entries at 1024 each.
		avatarCache = new MemoryCache<Integer, PublicAccountInfo>(100 * 1024, new AvatarWeigher(CacheManager.this));
	}
	private void initProfileCache() {
		// Holds 100 entries at 1024 each.
		profileCache=new MemoryCache<Integer, NewFriend>(100 * 1024, new ProfileWeigher(CacheManager.this));
	}

	public MemoryCache<Integer, Friend> getFriendCache() {
		return friendCache;
	}

	public MemoryCache<Integer, UserDetail> getUserDetailCache() {
		return userDetailCache;
	}

	public MemoryCache<Integer, UserConfig> getUserConfigCache() {
		return userConfigCache;
	}

	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}

	public MemoryCache<Integer, GroupConfig> getGroupConfigCache() {
		return groupConfigCache;
	}

	public MemoryCache<Integer, GroupInfo> getGroupInfoCache() {
		return groupInfoCache;
	}

	public MemoryCache<Integer, PublicAccountInfo> getAvatarCache() {
		return avatarCache;
	}
	public MemoryCache<Integer, NewFriend> getProfileCache() {
		return profileCache;
	}

	/**
	 * 备注名缓存, keyed by user id.
	 */
	public MemoryCache<Integer, String> getRemarkCache() {
		return stringCache;
	}

	/**
	 * Evicts all ten caches held here, then NameResolver's cache, which lives outside this class.
	 */
	public void clearAll() {
		userDetailCache.evictAll();
		userConfigCache.evictAll();
		bitmapCache.evictAll();
		objectCache.evictAll();
		friendCache.evictAll();
		groupConfigCache.evictAll();
		groupInfoCache.evictAll();
		stringCache.evictAll();
		avatarCache.evictAll();
		profileCache.evictAll();
		NameResolver.clearCache();
	}

	public MemoryCache<String, Object> getObjectCache() {
		return objectCache;
	}
}
