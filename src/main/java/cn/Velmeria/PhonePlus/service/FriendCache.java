/*
 * Looks up friends through the shared memory cache, reading the friend database on a miss and
 * caching what it finds. removeFriend and clearCache drop entries, so the next lookup reads the
 * database again.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;

public final class FriendCache {

	public static Friend getFriend(int friendId) {
		MemoryCache<Integer, Friend> cache = CacheManager.getInstance().getFriendCache();
		Friend friend = cache.get(friendId);
		// A null from the database also removes the key, so missing friends are never cached and
		// are queried again next time.
		if (friend == null) {
			friend = FriendDb.getFriend(friendId);
			if (friend != null)
				cache.put(friendId, friend);
			else
				cache.remove(friendId);
		}
		return friend;
	}

	public static void removeFriend(int friendId) {
		CacheManager.getInstance().getFriendCache().remove(friendId);
	}

	public static void clearCache() {
		CacheManager.getInstance().getFriendCache().evictAll();
	}

}
