/*
 * Gives every public account entry a flat weight of 1024, whatever its content, so the avatar
 * cache's 100 * 1024 limit holds 100 entries.
 */
package cn.Velmeria.PhonePlus.service.hub;

import cn.Velmeria.PhonePlus.model.PublicAccountInfo;

class AvatarWeigher implements Weigher<Integer, PublicAccountInfo> {
	final CacheManager manager;

	AvatarWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, PublicAccountInfo value) {
		return 1024;
	}

}
