/*
 * Wraps an LruCache whose entry sizes come from the given weigher through CacheAdapter. put, get,
 * remove, snapshot and evictAll pass straight through to it.
 */
package cn.Velmeria.PhonePlus.service.hub;

import android.support.v4.util.LruCache;

import java.util.Map;

public class MemoryCache<K, V> {
	private final String tag = "PPCache";
	private LruCache<K, V> lruCache = null;
	Weigher<K, V> weigher;
	private String keySuffix = "";

	public MemoryCache(int maxSize, Weigher<K, V> weigher) {
		this.weigher = weigher;
		this.lruCache = new CacheAdapter(this, maxSize);
	}

	public MemoryCache<K, V> setSubKey(String subKey) {
		// Stores a dash plus the sub key, for example "-UserDetail". It returns this cache so the
		// call can chain off the constructor.
		keySuffix = "-" + subKey;
		return MemoryCache.this;
	}

	public V remove(K key) {
		return lruCache.remove(key);
	}

	public V put(K key, V value) {
		return lruCache.put(key, value);
	}

	public V get(K key) {
		// LruCache throws on a null key, so a null key returns null here instead.
		return (key == null) ? null : lruCache.get(key);
	}

	public Map<K, V> snapshot() {
		return lruCache.snapshot();
	}

	public void evictAll() {
		lruCache.evictAll();
	}

}
