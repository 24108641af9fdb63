/*
 * Caches the image view and the checkbox of one grid cell so ImageGridAdapter can rebind recycled
 * cells.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.widget.CheckBox;
import android.widget.ImageView;

class GridViewHolder {

	final ImageGridAdapter adapter;
	ImageView image;
	CheckBox checkBox;

	GridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
