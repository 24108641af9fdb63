/*
 * Runtime error raised by ScrapPagerAdapter when an onDestroyItemView override skips the super
 * call.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.util.AndroidRuntimeException;

final class SamePagerAdapterException extends AndroidRuntimeException {
	public SamePagerAdapterException(ScrapPagerAdapter scrapPagerAdapter, String detailMessage) {
		super(detailMessage);
		this.outer = scrapPagerAdapter;
	}

	final ScrapPagerAdapter outer;
}
