/*
 * Image picker screen. It hosts an album list fragment and, after openBucket, a per-bucket image
 * grid in the same container. The fragments, the preview controller and the click listeners all
 * read and change the shared selectedImages map, the bucket map and the selection listener. The
 * header switches between album mode (-1) and grid mode (0) through updateHeader. Selection
 * changes go through removeSelected or refreshSelection so the OK button and thumbnail strip stay
 * current. A result is returned either as the selected images or as a single camera photo, both as
 * an "mrls" parcelable list.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.Activity.media.camera.CameraAct;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.Logger;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AlbumActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Launches the picker for a result; imageSize becomes the "max_count" extra, which onCreate
	 * reads as the selection limit, where 1 turns off multi-select and anything below 1 closes the
	 * screen.
	 */
	public static void start(Activity activity, int requestCode,int imageSize)
	{
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("max_count", imageSize);
		activity.startActivityForResult(intent, requestCode);
	}

	final private int defaultMode = 0;
	private int currentMode = -1;
    /**
     * Buckets keyed by bucket id, as updateHeader looks them up; setBucketMap casts what it
     * receives, so the map passed in must be a LinkedHashMap or a ClassCastException is thrown.
     */
    LinkedHashMap<String, AlbumBucket> albumBuckets;
    /**
     * Selected images keyed by image id, in pick order; this same map object is handed to the
     * thumbnail strips, so after replacing it with setSelectedImages, refreshSelection is what
     * passes the new map to the activity's strip.
     */
    Map<Long,ImageEntry> selectedImages;
    
    
    private Button headerLeftButton;
    private Button headerRightButton;
    private ImageView headerLeftImage;
    private TextView titleView;
    
    private String bucketId;
    private Button okButton;
    private View selectView;
    private HorizontaList checkImageList;
    OnImageChangeListener selectionListener;
    private ImagePreviewController previewController;
    private int maxCount;
    private boolean multiSelect = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
    	super.onCreate(savedInstanceState);
        initImageLoader(getBaseContext());
        selectedImages = new LinkedHashMap<Long, ImageEntry>();
        // Defaults to 9 when the extra is missing.
        maxCount = getIntent().getIntExtra("max_count", 9);
        // finish only schedules closing, so the rest of onCreate still runs.
        if (maxCount < 1) {
			finish();
		}
        multiSelect = maxCount > 1;
        setContentView(R.layout.activity_image_album);
        initViews();
        // On recreation the fragment manager restores the existing fragment, so adding the album
        // list again would stack a second one on top.
        if (savedInstanceState == null) {
            showAlbumList();
        }
    }

    private void initViews() {
		headerLeftButton = (Button) findViewById(R.id.sys_header_btn_left);
		headerRightButton = (Button) findViewById(R.id.sys_header_btn_right);
		headerLeftImage = (ImageView) findViewById(R.id.sys_header_img_left);
		titleView = (TextView) findViewById(R.id.sys_header_title);
		okButton = (Button) findViewById(R.id.check_ok);
		selectView = findViewById(R.id.select_view);
		
		headerLeftImage.setOnClickListener(this);
		headerLeftButton.setOnClickListener(this);
		headerRightButton.setOnClickListener(this);
		headerRightButton.setText(R.string.qu_xiao);
		headerRightButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(this);
		// With a single-image limit the bottom bar holding the OK button and thumbnail strip is
		// hidden.
		if (!multiSelect) {
			selectView.setVisibility(View.GONE);
		}
		checkImageList = (HorizontaList) findViewById(R.id.check_image);
		checkImageList.setItemClick(new AlbumItemClickListener(this));
	}
    
	public void setMode(int mode){
		currentMode = mode;
		updateHeader(mode);
	}
	
	
	/**
	 * Mode -1 is the album list: generic title, with the camera image in place of the back button.
	 * Mode 0 shows the open bucket's name, so albumBuckets and bucketId must be set first. Other
	 * values only refresh the OK button.
	 */
	void updateHeader(int mode){
		if (mode == -1) {
			titleView.setText(getString(R.string.zhao_pian));
			headerLeftButton.setVisibility(View.GONE);
			headerLeftImage.setVisibility(View.VISIBLE);
		}else if (mode == defaultMode) {
			headerLeftButton.setVisibility(View.VISIBLE);
			headerLeftImage.setVisibility(View.GONE);
			AlbumBucket bucket = albumBuckets.get(bucketId);
			titleView.setText(bucket.getName());
		}
		updateOkButton();
	}

	
	private void updateOkButton()
	{
		// Example: with 3 of 9 selected the button shows the wan_cheng_1d_2d text filled with 3
		// and 9; at 0 selected it is disabled.
		okButton.setEnabled(selectedImages.size() > 0);
		okButton.setText(getString(R.string.wan_cheng_1d_2d,selectedImages.size(),maxCount));
	}

	/**
	 * Pushes the current selection map into the activity's strip and rebuilds it, then scrolls so
	 * the newest pick is visible.
	 */
	public void refreshSelection() {
        updateOkButton();
        checkImageList.setItems(selectedImages);
        checkImageList.refreshItems();
        checkImageList.scrollToEnd();
	}

    /**
     * Replaces the container with a grid for the bucket and puts the swap on the back stack, so
     * Back returns to the album list; bucketId is stored before updateHeader reads it.
     */
    public void openBucket(AlbumBucket bucket) {
    	ImageGridFragment imageGrid = new ImageGridFragment();
		Bundle bundle = new Bundle();
		bucketId = bucket.getBucketId();
		bundle.putString("bucketId", bucket.getBucketId());
		imageGrid.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.album_container, imageGrid);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the change being lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        currentMode = defaultMode;
        updateHeader(currentMode);
    }
    
    public void showAlbumList(){
    	ImagesListFragment albumList = new ImagesListFragment();
	    // Uses add with no back stack entry, so this list is the bottom screen that Back falls
	    // through to.
	    getSupportFragmentManager().beginTransaction().add(R.id.album_container, albumList).commitAllowingStateLoss();
		currentMode = -1;
    }
    
	public HashMap<String, AlbumBucket> getBucketMap() {
		return albumBuckets;
	}

	public void setBucketMap(HashMap<String, AlbumBucket> albumsMap) {
		this.albumBuckets = (LinkedHashMap<String, AlbumBucket>) albumsMap;
	}

	public Map<Long,ImageEntry> getSelectedImages() {
		return selectedImages;
	}

	public void setSelectedImages(Map<Long,ImageEntry> selectedMap) {
		this.selectedImages = selectedMap;
	}

	@Override
    public void onBackPressed() {
		// An open preview is closed first and consumes the Back press.
		if (previewController != null && previewController.isShowing()) {
			previewController.hide();
			return;
		}
		// Re-applies the header for the current mode before the fragment back stack is popped or
		// the activity finishes.
		updateHeader(currentMode);
        super.onBackPressed();
    }

    public void finishWithResult(){
    	// Builds one resource per selected image, in selection order, from the file path, name and
    	// URI of its ImageInfo.
    	List<ExtendedMediaResource> mrls = new ArrayList<ExtendedMediaResource>();
    	Iterator<Entry<Long, ImageEntry>> iterator = selectedImages.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Long, ImageEntry> entry = iterator.next();
			ImageInfo info = entry.getValue().getImageInfo();
			ExtendedMediaResource mr = new ExtendedMediaResource();
			mr.setFilePath(info.getFilePath());
			mr.setName(info.getName());
			mr.setUrl(info.getUri().toString());
			mrls.add(mr);
		}
    	Intent intent = new Intent();
    	intent.putParcelableArrayListExtra("mrls", (ArrayList<? extends Parcelable>)mrls);
    	setResult(Activity.RESULT_OK, intent);
    	finish();
    }

    void goBack(){
    	onBackPressed();
    }
    
    void closeActivity(){
    	finish();
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
		if (id == R.id.sys_header_btn_left) {
			goBack();
		} else if (id == R.id.sys_header_btn_right) {
			closeActivity();
		} else if (id == R.id.check_ok) {
			finishWithResult();
		} else if (id == R.id.sys_header_img_left) {
			// The camera screen is asked to write to a fixed temp file; request code 0 routes its
			// result back to onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("OUT_PATH", SdCardManager.TEMP_DIR + File.separator + "image_temp.jpg");
			intent.setClass(this, CameraAct.class);
			startActivityForResult(intent, 0);
		}
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a successful camera result with data is handled here; the photo path comes from the
    	// returned URI, and a blank path leaves the picker open.
    	if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			String path = null;
			if (uri!= null) {
				path = uri.getPath();
			}
			if (!StringUtils.isBlank(path)) {
				List<ExtendedMediaResource> mrls = new ArrayList<ExtendedMediaResource>();
				ExtendedMediaResource mr = new ExtendedMediaResource();
				mr.setFilePath(path);
				mrls.add(mr);
				// Returns only the camera photo, with just its file path set, regardless of any
				// images already selected in the album.
				Intent result = new Intent();
				result.putParcelableArrayListExtra("mrls", (ArrayList<? extends Parcelable>)mrls);
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		} else {
    		super.onActivityResult(requestCode, resultCode, data);
		}
	}

  public OnImageChangeListener getSelectionListener() {
		return selectionListener;
	}
	
	public void setSelectionListener(OnImageChangeListener listener){
		this.selectionListener = listener;
	}

	public ImagePreviewController getPreviewController() {
		return previewController;
	}

	public void setPreviewController(ImagePreviewController previewController) {
		this.previewController = previewController;
	}
	public int getMaxCount() {
		return maxCount;
	}
	
	void initImageLoader(Context context) {
		// Example: a memory class of 64 MB gives 1024*1024*64/4 = 16,777,216 bytes for the LRU
		// memory cache.
		int mem = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		Logger.logDebug("AlbumActivity", " can use Memory   " + mem);
		// a quarter of the memory class, in bytes
		int cacheSize = 1024 * 1024 * mem / 4;
		// Shared display defaults: one placeholder for loading, empty URI and failure, memory
		// caching on, EXIF orientation applied, and RGB_565 bitmaps at 2 bytes per pixel instead
		// of 4.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.dauft_image).showImageOnFail(R.drawable.dauft_image).showImageOnLoading(R.drawable.dauft_image).cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Decoded images kept in memory are capped at 480x800; the disk cache holds 20*1024*1024 =
		// 20,971,520 bytes, with file names made from MD5 hashes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
				.memoryCache(new LruMemoryCache(cacheSize)).memoryCacheSize(cacheSize).memoryCacheSizePercentage(13)
				.diskCacheSize(20 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context)).defaultDisplayImageOptions(displayImageOptions)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageEntry entry = (ImageEntry) parent.getItemAtPosition(position);
		if (entry != null) {
			this.removeSelected(entry.getImageId());
			if (selectionListener != null) {
				selectionListener.onChange(entry.getImageInfo().getUri(), false);
			}
		}
	}

	/**
	 * Preconditions: the id is in the selection and the removed entry's bucket name is a key of
	 * albumBuckets. That bucket's selected count drops by one, then the OK button and strip are
	 * refreshed.
	 */
	public void removeSelected(long id)
	{
		ImageEntry imageEntry = selectedImages.remove(id);
        AlbumBucket bucket = albumBuckets.get(imageEntry.getBucketName());
        bucket.setSelectedCount(bucket.getSelectedCount() - 1);
		refreshSelection();
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}
	
	public void showToast(int toastId, int length){
		Toast.makeText(this, toastId, length).show();
	}
  
  
}
