/*
 * Holds an optional weak reference; get returns null when built without a referent, with null, or
 * after collection.
 */
package cn.Velmeria.PhonePlus.utils;

import java.lang.ref.WeakReference;

public abstract class WeakRefHolder<T> {
	
	private WeakReference<T> reference;
	
	public WeakRefHolder() {
		// NOOP
	}
	
	public WeakRefHolder(T referent) {
		if (referent!=null) {
			reference = new WeakReference<T>(referent);
		}
	}
	
	public T get() {
		return reference!=null ? reference.get() : null;
	}
	
}
