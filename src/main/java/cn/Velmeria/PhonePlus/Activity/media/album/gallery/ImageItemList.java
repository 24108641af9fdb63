package cn.Velmeria.PhonePlus.Activity.media.album.gallery;

import android.net.Uri;

import java.util.HashMap;

/**
 * A list of images, looked up by position or uri, with the names of their buckets.
 */
public interface ImageItemList {
	void clear();

	int getCount();

	ImageInfo getEntryByUri(Uri uri);

	ImageInfo getEntry(int index);

	int indexOf(ImageInfo image);

	HashMap<String, String> getBucketNames();
}
