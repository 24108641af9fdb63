package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The album's image downloader: media-store content uris and files are read locally (through the
 * content resolver and the file system), anything else over HTTP.
 */
class UriImageDownloader extends BaseImageDownloader {

	UriImageDownloader(Context context) {
		super(context);
	}
}
