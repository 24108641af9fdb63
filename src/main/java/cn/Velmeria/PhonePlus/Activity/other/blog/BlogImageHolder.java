/*
 * Wraps one cell of a blog's image grid and looks up its image view and its overlay view once,
 * when the cell is wrapped.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class BlogImageHolder {
	View itemView;
	ImageView imageView;
	ImageView overlayView;

	public BlogImageHolder(View itemView) {
		this.itemView = itemView;
		imageView = ViewUtils.findView(itemView, ViewIds.image);
		overlayView = ViewUtils.findView(itemView, ViewIds.overlay);
	}
}
