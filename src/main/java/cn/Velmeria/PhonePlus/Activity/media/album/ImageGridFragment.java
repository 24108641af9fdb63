package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of one bucket (the recent bucket shows the newest AlbumBucket.MAX_SHOWN of all).
 * With several allowed, boxes select pictures and a tap opens the preview; with one allowed, a
 * tap returns that picture.
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener, OnImageChangeListener {

	AlbumActivity albumActivity;
	boolean isAllBucket;
	/**
	 * Paths of the selected pictures, which the grid's boxes show.
	 */
	final Map<String, Long> selected = new HashMap<String, Long>();
	private String bucketId;
	private ImageItemList source;
	private ImageGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.view_image_grid, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		albumActivity = (AlbumActivity) getActivity();
		albumActivity.setSelectionListener(this);
		bucketId = getArguments().getString("bucketId");
		isAllBucket = AlbumBucket.RECENT_BUCKET.equals(bucketId);
		source = ImageManager.createImageList(albumActivity.getContentResolver(),
				ImageManager.buildImageSet(ImageManager.DataLocation.EXTERNAL, 1, 2, isAllBucket ? null : bucketId));
		refreshSelected();
		adapter = new ImageGridAdapter(this, albumActivity, source);
		adapter.setCheckListener(new CheckChangeListener(this));
		GridView grid = (GridView) getView().findViewById(ViewIds.gridView1);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	private void refreshSelected() {
		selected.clear();
		for (ImageEntry entry : albumActivity.getSelectedImages().values()) {
			selected.put(entry.getImageInfo().getFilePath(), entry.getImageId());
		}
	}

	/**
	 * The box of a cell changed; its tag is the picture's uri.
	 */
	final void toggleSelection(CompoundButton checkbox, boolean checked) {
		Uri uri = (Uri) checkbox.getTag();
		if (checked) {
			if (!select(uri)) {
				checkbox.setOnCheckedChangeListener(null);
				checkbox.setChecked(false);
				checkbox.setOnCheckedChangeListener(new CheckChangeListener(this));
			}
		} else if (albumActivity.getSelectedImages().containsKey(ContentUris.parseId(uri))) {
			albumActivity.removeSelected(ContentUris.parseId(uri));
			refreshSelected();
		}
	}

	/**
	 * Adds the picture to the selection unless its file is gone or the limit is reached.
	 */
	private boolean select(Uri uri) {
		ImageInfo info = source.getEntryByUri(uri);
		if (info == null || !ImageUtil.fileExists(info.getFilePath())) {
			albumActivity.showToast(StringResources.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
			return false;
		}
		long id = ContentUris.parseId(uri);
		if (albumActivity.getSelectedImages().containsKey(id)) {
			return true;
		}
		if (albumActivity.getSelectedImages().size() >= albumActivity.getMaxCount()) {
			Toast.makeText(albumActivity, albumActivity.getString(StringResources.ni_zui_duo_neng_xuan_z1dztp, albumActivity.getMaxCount()), Toast.LENGTH_SHORT).show();
			return false;
		}
		ImageEntry entry = new ImageEntry(bucketId, info.getFilePath(), id);
		entry.setImageInfo(info);
		// removeSelected finds the bucket by this name, the bucket's key in the map.
		entry.setBucketName(bucketId);
		albumActivity.getSelectedImages().put(id, entry);
		AlbumBucket bucket = albumActivity.getBucketMap().get(bucketId);
		bucket.setSelectedCount(bucket.getSelectedCount() + 1);
		albumActivity.refreshSelection();
		refreshSelected();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageInfo info = source.getEntry(position);
		if (info == null) {
			return;
		}
		if (!albumActivity.isMultiSelect()) {
			albumActivity.getSelectedImages().clear();
			if (select(info.getUri())) {
				albumActivity.finishWithResult();
			}
			return;
		}
		if (albumActivity.getPreviewController() == null) {
			albumActivity.setPreviewController(new ImagePreviewController(albumActivity));
		}
		albumActivity.getPreviewController().show(position, source, bucketId);
	}

	/**
	 * Checked in the preview: the picture is added here; unchecked ones were already removed.
	 */
	@Override
	public void onChange(Uri uri, boolean selfChange) {
		if (selfChange) {
			select(uri);
		} else {
			refreshSelected();
		}
		adapter.notifyDataSetChanged();
	}
}
