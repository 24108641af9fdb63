/*
 * Adapts GifCallback to a target kept in WeakRefHolder. onLoaded passes whatever get() returns,
 * together with the key and drawable, to handleLoaded, which subclasses implement.
 */
package cn.Velmeria.PhonePlus.service;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.utils.WeakRefHolder;

public abstract class GifCallbackAdapter<T> extends WeakRefHolder<T> implements GifCallback
{
	public GifCallbackAdapter(T target)
	{
		super(target);
	}

	@Override
	public void onLoaded(EndpointInfo key, Drawable drawable)
	{
		handleLoaded(get(), key, drawable);
	}
	
	protected abstract void handleLoaded(T target, EndpointInfo key, Drawable drawable);
	
}
