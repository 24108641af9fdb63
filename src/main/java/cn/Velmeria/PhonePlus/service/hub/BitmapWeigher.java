/*
 * Weighs a bitmap as row bytes times height; for example, 100 rows of 400 bytes gives 40000. A
 * null bitmap weighs 0.
 */
package cn.Velmeria.PhonePlus.service.hub;

import android.graphics.Bitmap;

class BitmapWeigher implements Weigher<CacheKey, Bitmap> {

	@Override
	public int weigh(CacheKey key, Bitmap value) {
		return (value == null) ? 0 : (value.getRowBytes() * value.getHeight());
	}

}
