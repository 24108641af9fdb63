/*
 * An ImageItemList that is always empty. It reports zero images, returns null from every lookup
 * and an empty bucket-name map, and its clear does nothing. indexOf throws
 * UnsupportedOperationException.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.net.Uri;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;

import java.util.HashMap;

class NullMediaSource implements ImageItemList {

	@Override
	public void clear() {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public ImageInfo getEntryByUri(Uri uri) {
		return null;
	}

	@Override
	public ImageInfo getEntry(int index) {
		return null;
	}

	@Override
	public int indexOf(ImageInfo image) {
		throw new UnsupportedOperationException();
	}

	@Override
	public HashMap<String, String> getBucketNames() {
		return new HashMap<String, String>();
	}
}
