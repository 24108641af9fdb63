/*
 * Creates objects for a pool and resets each one on release.
 */
package cn.Velmeria.PhonePlus.utils;

public interface PoolObjectFactory<T> {
	public T createObject();
	public void resetObject(T object);
}
