package cn.Velmeria.PhonePlus.service.hub;

/**
 * Gives each entry's size, measured against the cache's maxSize budget.
 */
public interface Weigher<K, V> {
    /**
     * Weight of a cache key-value pair.
     */
    public abstract int weigh(K key, V value);
}
