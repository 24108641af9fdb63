/*
 * Weighs each group config as a flat 1024 whatever its content, so 100 * 1024 holds 100 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.GroupConfig;

class GroupConfigWeigher implements Weigher<Integer, GroupConfig> {
	final CacheManager manager;

	GroupConfigWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, GroupConfig value) {
		return 1024;
	}

}
