package cn.Velmeria.PhonePlus.Activity.media.album;

import android.net.Uri;

/**
 * Told when an image is selected (selfChange true) or deselected outside the screen that shows
 * it, for example in the preview or in the bottom strip.
 */
public interface OnImageChangeListener {
	void onChange(Uri uri, boolean selfChange);
}
