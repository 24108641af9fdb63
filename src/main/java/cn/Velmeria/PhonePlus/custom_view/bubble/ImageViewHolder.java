package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

/**
 * Views of one side of an image bubble: the thumbnail and the upload progress bar.
 */
class ImageViewHolder {

	final BubbleImage bubble;
	SimpleAsyncImageView imageView;
	ProgressBar progressBar;

	ImageViewHolder(BubbleImage bubble) {
		this.bubble = bubble;
	}
}
