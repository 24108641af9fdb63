/*
 * Receives the result of a GIF load for a key; drawable is a GifDrawable, or null when loading
 * failed.
 */
package cn.Velmeria.PhonePlus.service;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.model.EndpointInfo;

public interface GifCallback
{
	void onLoaded(EndpointInfo key, Drawable drawable);	//GifDrawable，加载失败时为null
}
