/*
 * Weighs each group info as a flat 1024 whatever its content, so 100 * 1024 holds 100 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.GroupInfo;

class GroupInfoWeigher implements Weigher<Integer, GroupInfo> {
	final CacheManager manager;

	GroupInfoWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, GroupInfo value) {
		return 1024;
	}

}
