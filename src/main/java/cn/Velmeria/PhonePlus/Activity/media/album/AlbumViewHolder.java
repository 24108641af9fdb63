/*
 * Caches the four views of one album row so AlbumListAdapter can rebind a recycled row without
 * looking them up again.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

	TextView nameView;
	ImageView coverView;
	TextView countView;
	TextView selectView;

	final AlbumListAdapter adapter;

	AlbumViewHolder(AlbumListAdapter adapter) {
		this.adapter = adapter;
	}

}
