/*
 * Counts every friend as 1, so the friend cache's limit is a plain entry count.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.Friend;

class FriendWeigher implements Weigher<Integer, Friend> {
	final CacheManager manager;

	FriendWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, Friend value) {
		return 1;
	}

}
