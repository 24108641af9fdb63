/*
 * Holds an optional soft reference; get returns null when no referent was given or it was cleared.
 */
package cn.Velmeria.PhonePlus.utils;

import java.lang.ref.SoftReference;

public abstract class SoftRefHolder<T> {
	
	private SoftReference<T> ref;
	
	public SoftRefHolder(T referent) {
		if (referent!=null) {
			ref = new SoftReference<T>(referent);
		}
	}
	
	public T get() {
		return ref!=null ? ref.get() : null;
	}
}
