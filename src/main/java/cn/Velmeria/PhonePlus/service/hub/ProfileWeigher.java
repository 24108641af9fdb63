/*
 * Weighs each profile entry as a flat 1024, so 100 * 1024 holds 100 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.NewFriend;

class ProfileWeigher implements Weigher<Integer, NewFriend>{
	final CacheManager manager;

	ProfileWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	@Override
	public int weigh(Integer key, NewFriend value) {
		return 1024;
	}

}
