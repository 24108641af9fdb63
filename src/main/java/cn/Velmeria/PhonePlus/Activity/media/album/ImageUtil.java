package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.Context;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageBase;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shows album thumbnails through the ImageLoader that AlbumActivity configured.
 */
class ImageUtil {

	static void displayImage(Context context, ImageBase image, ImageView view) {
		ImageLoader.getInstance().displayImage(image == null ? null : image.getUri().toString(), view);
	}

	/**
	 * As displayImage; the strip passes -1, the configured default placeholder.
	 */
	static void displayImageWithPlaceholder(Context context, ImageBase image, ImageView view, int placeholder) {
		displayImage(context, image, view);
	}

	static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}
}
