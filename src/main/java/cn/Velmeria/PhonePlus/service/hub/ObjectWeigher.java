/*
 * Weighs every entry as 0, so object entries never add to their cache's size.
 */
package cn.Velmeria.PhonePlus.service.hub;

class ObjectWeigher implements Weigher<String, Object> {
	final CacheManager manager;

	ObjectWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(String key, Object value) {
		return 0;
	}
}
