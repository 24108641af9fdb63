/*
 * Weighs each string as 1024 regardless of its length.
 */
package cn.Velmeria.PhonePlus.service.hub;

class StringWeigher implements Weigher<Integer, String> {
	final CacheManager manager;

	StringWeigher(CacheManager cacheManager) {
		manager = cacheManager;
	}

	public int weigh(Integer key, String value) {
		return 1024;
	}

}
