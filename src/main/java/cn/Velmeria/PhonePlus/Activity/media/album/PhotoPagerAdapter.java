package cn.Velmeria.PhonePlus.Activity.media.album;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per picture of the previewed list, with a progress bar while it loads. The
 * recent bucket previews at most AlbumBucket.MAX_SHOWN pictures, as its grid shows.
 */
class PhotoPagerAdapter extends PagerAdapter {
	final ImagePreviewController controller;
	final Activity activity;

	PhotoPagerAdapter(ImagePreviewController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		if (controller.imageList == null) {
			return 0;
		}
		int count = controller.imageList.getCount();
		if (AlbumBucket.RECENT_BUCKET.equals(controller.bucketId) && count > AlbumBucket.MAX_SHOWN) {
			return AlbumBucket.MAX_SHOWN;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(activity);
		PhotoView photoView = new PhotoView(activity);
		page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ProgressBar progressBar = new ProgressBar(activity);
		page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ImageInfo info = controller.imageList.getEntry(position);
		if (info != null) {
			controller.loadImage(info.getFilePath(), photoView, progressBar);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The list changes with each preview, so every page is made again.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
