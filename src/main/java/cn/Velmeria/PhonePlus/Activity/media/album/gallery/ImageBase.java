package cn.Velmeria.PhonePlus.Activity.media.album.gallery;

import android.net.Uri;

/**
 * An image with its content uri, file path and display name.
 */
public abstract class ImageBase implements ImageInfo {
	protected final Uri uri;
	protected final String path;
	protected final String name;

	protected ImageBase(Uri uri, String path, String name) {
		this.uri = uri;
		this.path = path;
		this.name = name;
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String getFilePath() {
		return path;
	}

	@Override
	public String getName() {
		return name;
	}
}
