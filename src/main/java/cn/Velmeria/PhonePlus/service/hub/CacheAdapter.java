/*
 * Lets LruCache ask the owning MemoryCache's weigher for each entry's size, so a cache's max size
 * is in the weigher's units rather than an entry count.
 */
package cn.Velmeria.PhonePlus.service.hub;

import android.support.v4.util.LruCache;

@SuppressWarnings({ "rawtypes", "unchecked" })
class CacheAdapter extends LruCache {
	final MemoryCache owner;

	CacheAdapter(MemoryCache cache, int maxSize) {
		super(maxSize);
		owner = cache;
	}

	protected int sizeOf(Object key, Object value) {
		return owner.weigher.weigh(key, value);
	}

	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
	}

}
