/*
 * Full-screen preview overlay for paging through a bucket's images. Its layout is added on top of
 * the activity's content once and toggled by show and hide, and the activity's onBackPressed
 * checks it through isShowing. A pager adapter reads the current image list, and the page listener
 * calls updatePage to sync the title and checkbox. The check and thumbnail-click listeners change
 * the activity's shared selection, then call refreshBottom. The overlay's OK button forwards to
 * the activity's onClick, so it returns the same result as the main OK button.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;
import cn.Velmeria.PhonePlus.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewController
{
	String tag = "ShowImageWin";
	private HorizontaList checkImageList;
	private TextView titleView;
	CheckBox checkBox;
	private Button okButton;
	HackyViewPager viewPager;
	private View rootView = null;
	private PhotoPagerAdapter pagerAdapter = null;
	AlbumActivity activity;
	ImageItemList imageList;
	String bucketId;

	public ImagePreviewController(Activity activity) {
		// The activity must be an AlbumActivity or this cast throws.
		this.activity = (AlbumActivity) activity;
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.activity_view_pager, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// addContentView layers the overlay over the existing content instead of replacing it; it
		// stays GONE until show.
		activity.addContentView(rootView, params);
		checkImageList = (HorizontaList) rootView.findViewById(R.id.check_image);
		viewPager = (HackyViewPager) rootView.findViewById(R.id.view_pager);
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		checkBox = (CheckBox) rootView.findViewById(R.id.image_check_box);
		okButton = (Button) rootView.findViewById(R.id.check_ok);
		okButton.setOnClickListener(activity);
		// pageChangeListener is already set here because field initializers run before the
		// constructor body.
		viewPager.setOnPageChangeListener(pageChangeListener);
		rootView.setVisibility(View.GONE);
		initAdapter();
	}

	public void show(int position, ImageItemList imageList, String bucketId) {
		this.imageList = imageList;
		this.bucketId = bucketId;

		Logger.logDebug(tag, "aBluketId" + bucketId, "  show  " + imageList.getEntry(position).getFilePath(), " uri  " + imageList.getEntry(position).getUri().toString());
		rootView.setVisibility(View.VISIBLE);
		// The adapter must learn the new list and count before the pager is moved onto it.
		pagerAdapter.notifyDataSetChanged();
		// setCurrentItem fires no onPageSelected when the page stays the same, so the title and
		// checkbox are updated directly.
		if (position == viewPager.getCurrentItem()) {
			updatePage(position);
		}
		viewPager.setCurrentItem(position, false);
		// Shares the activity's selection map, so this strip shows the same selection as the grid.
		checkImageList.setItems(activity.getSelectedImages());
		checkImageList.setItemClick(new PreviewItemClickListener(this));
		refreshBottom();
	}

	public void hide() {
		rootView.setVisibility(View.GONE);
		// With the list dropped, listeners that read imageList only work while the overlay is
		// shown again.
		imageList = null;
	}

	private void initAdapter() {
		imageList = ImageManager.getImageList();
		pagerAdapter = new PhotoPagerAdapter(this, activity);
		viewPager.setAdapter(pagerAdapter);
	}

	public void loadImage(String path, final PhotoView view, ProgressBar progressBar) {
		// Memory and disk caching are off and no scaling is requested, so each preview is decoded
		// from the file again; FILE.wrap turns the path into a file-scheme URI.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dauft_image).showImageForEmptyUri(R.drawable.dauft_image).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().loadImage(ImageDownloader.Scheme.FILE.wrap(path), new ImageSize(480, 800), imageOptions, new ImageLoadListener(this, progressBar, view));
	}

	final void updatePage(int position) {
		// Example: position 2 out of 10 pages shows "3/10".
		titleView.setText((position + 1) + "/" + pagerAdapter.getCount());
		checkBox.setEnabled(true);
		// The listener is detached while the box is set to match the selection, so this
		// programmatic change is not taken as a user's pick.
		checkBox.setOnCheckedChangeListener(null);
		ImageInfo info = imageList.getEntry(position);
		if (info != null) {
			// parseId takes the trailing numeric path segment of the content URI, matching the ids
			// the selection map is keyed by.
			long id = ContentUris.parseId(info.getUri());
			Logger.logDebug(tag, "image" + info.getFilePath(), "  checked  " + activity.getSelectedImages().containsKey(id));
			checkBox.setChecked(activity.getSelectedImages().containsKey(id));
		} else {
			// A missing entry leaves the box unchecked and disabled.
			checkBox.setChecked(false);
			checkBox.setEnabled(false);
		}

		checkBox.setOnCheckedChangeListener(checkChangeListener);
	}

	/**
	 * Kept in a field so code that sets the box silently can detach and reattach this same
	 * listener.
	 */
	CompoundButton.OnCheckedChangeListener checkChangeListener = new PreviewCheckChangeListener(this);

	ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

	public boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	final void refreshBottom() {
		checkImageList.refreshItems();
		okButton.setEnabled(activity.getSelectedImages().size() > 0);
		okButton.setText(activity.getString(R.string.wan_cheng_1d_2d, activity.getSelectedImages().size(), activity.getMaxCount()));
	}

}
