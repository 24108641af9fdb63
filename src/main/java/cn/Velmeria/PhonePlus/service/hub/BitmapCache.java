/*
 * Caches decoded bitmaps under a key made of the image URI plus the string form of its options, so
 * one URI can hold several variants. Entries are weighed in bytes by BitmapWeigher.
 */
package cn.Velmeria.PhonePlus.service.hub;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cn.Velmeria.PhonePlus.service.image.ImageOptions;

public class BitmapCache extends MemoryCache<CacheKey, Bitmap> {

	BitmapCache(int maxSize) {
		super(maxSize, new BitmapWeigher());
	}

	public Bitmap putBitmap(String uri, ImageOptions options, Bitmap bitmap) {
		// Null options give a null sub key, which matches only another null-option entry.
		return put(new CacheKey(uri, options == null ? null : options.toString()), bitmap);
	}

	public Bitmap getBitmap(String uri, ImageOptions options) {
		return get(new CacheKey(uri, options == null ? null : options.toString()));
	}

	public void removeByUri(String uri) {
		// Walks a snapshot rather than the live map, so removing entries does not disturb the
		// iteration. Every variant of the URI is removed.
		Map<CacheKey, Bitmap> tmp = snapshot();
		Set<CacheKey> keys = tmp.keySet();
		Iterator<CacheKey> itr = keys.iterator();
		while (itr.hasNext()) {
			CacheKey k = itr.next();
			if (k.getUri().equals(uri)) {
				remove(k);
			}
		}
	}

}
