package cn.Velmeria.PhonePlus.utils;

/**
 * Fixed-capacity LIFO pool with no locking of its own; SynchronizedObjectPool adds locking.
 */
public class ObjectPool<T> {
	private final Object[] items;
	private int size;
	private PoolObjectFactory<T> factory;
	
	public ObjectPool(PoolObjectFactory<T> factory, int maxPoolSize) {
		if (maxPoolSize<=0) {
			throw new IllegalArgumentException("The max pool size must be > 0");
		}
		
		items = new Object[maxPoolSize];
		this.factory = factory;
	}
	
	/**
	 * Acquire a reusable object, may create one.
	 * @return a reusable object past from {@link PoolObjectFactory#resetObject(Object)}
	 */
	public T acquire() {
		// Returns null when the pool is empty and there is no factory.
		T object = null;
		if (size>0) {
			int lastIndex = size - 1;
			object = (T) items[lastIndex];
			// Clears the slot so the pool holds no reference to an object it has handed out.
			items[lastIndex] = null;
			size--;
		} else {
			if (factory!=null) {
				object = factory.createObject();
			}
		}
		
		return object;
	}
	
	/**
	 * Release a used object. Nothing happened if the 
	 * object can not be reusable even not add to the pool
	 * successfully.
	 * @param object has not been added to the pool, otherwise an IllegalStateException is thrown
	 * @return {@code true} if the obj was added to the pool, {@code false} otherwise
	 */
	public boolean release(T object) {
		// Compares by identity, scanning every pooled object.
		if (isInPool(object)) {
			throw new IllegalStateException("Already in the pool!");
		}
		
		boolean accept = false;
		// When the pool is full, the object is not reset and false is returned.
		if (size<items.length) {
			if (factory!=null) {
				factory.resetObject(object);
			}
			items[size] = object;
			size++;
			accept = true;
		}
		
		return accept;
	}
	
	private boolean isInPool(T object) {
		boolean exist = false;
		for (int i=0; i<size; i++) {
			if (items[i] == object) {
				exist = true;
				break;
			}
		}
		
		return exist;
	}
}
