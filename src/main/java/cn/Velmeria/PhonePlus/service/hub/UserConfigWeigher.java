/*
 * Weighs each user config as a flat 1024, so 512 * 1024 holds 512 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.UserConfig;

class UserConfigWeigher implements Weigher<Integer, UserConfig> {
	final CacheManager manager;

	UserConfigWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, UserConfig value) {
		return 1024;
	}

}
