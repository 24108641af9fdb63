package cn.Velmeria.PhonePlus.Activity.media.album;

import android.view.View;

/**
 * A tap on a thumbnail of the selection strip: the view, the image id and the ImageEntry.
 */
public interface OnItemClickCallback {
	void onItemClick(View view, long id, Object item);
}
