/*
 * Loading callbacks for the full-size preview. The progress bar is shown while loading and hidden
 * on completion, failure or cancellation. A loaded bitmap is placed into the PhotoView.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

class ImageLoadListener implements ImageLoadingListener {
	final PhotoView photoView;
	final ImagePreviewController controller;
	final ProgressBar progressBar;
	
	ImageLoadListener(ImagePreviewController controller, ProgressBar progressBar, PhotoView photoView){
		this.controller = controller;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// The bitmap is set here by hand because ImagePreviewController.loadImage loads without a
		// target view.
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}
}
