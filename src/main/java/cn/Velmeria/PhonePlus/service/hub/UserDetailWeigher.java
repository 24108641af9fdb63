/*
 * Weighs each user detail as a flat 1024, so 512 * 1024 holds 512 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.UserDetail;

class UserDetailWeigher implements Weigher<Integer, UserDetail> {
	final CacheManager manager;

	UserDetailWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, UserDetail value) {
		return 1024;
	}

}
