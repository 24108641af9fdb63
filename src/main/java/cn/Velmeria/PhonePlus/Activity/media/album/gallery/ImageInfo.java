package cn.Velmeria.PhonePlus.Activity.media.album.gallery;

import android.net.Uri;

/**
 * One image of the media store.
 */
public interface ImageInfo {
	Uri getUri();

	String getFilePath();

	String getName();
}
