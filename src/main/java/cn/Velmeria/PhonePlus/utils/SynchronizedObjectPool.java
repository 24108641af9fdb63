/*
 * Wraps ObjectPool's acquire and release in one private lock, so concurrent callers never
 * interleave their updates to the pool's array and size.
 */
package cn.Velmeria.PhonePlus.utils;

public class SynchronizedObjectPool<T> extends ObjectPool<T> {
	private final Object lock = new Object();
	
	public SynchronizedObjectPool(PoolObjectFactory<T> factory, int maxPoolSize) {
		super(factory, maxPoolSize);
	}

	@Override
	public T acquire() {
		synchronized (lock) {
			return super.acquire();
		}
	}

	@Override
	public boolean release(T object) {
		synchronized (lock) {
			return super.release(object);
		}
	}
	
}
