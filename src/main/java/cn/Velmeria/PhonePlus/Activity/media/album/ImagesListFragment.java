/*
 * Shows the device's photo albums as a list. If the activity has no cached bucket map, the
 * fragment starts with a wait view and an empty LinkedHashMap. A WorkerThread queries all images,
 * adds the recent bucket on an initial load, then queries each bucket id for its count and cover.
 * It posts the result back to the UI thread through the Handler. onScanFinished caches the map in
 * the activity and shows either the list or the empty view.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;
import cn.Velmeria.PhonePlus.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ImagesListFragment extends Fragment implements OnImageChangeListener {

	private static String TAG = "ImagesListFragment";

	private List<AlbumBucket> displayList;
	ListView listView;
	View emptyView;
	private View waitView;
	AlbumListAdapter adapter;
	/**
	 * Filled by the worker thread and copied into displayList on the UI thread. When it is created
	 * here it is a LinkedHashMap, so the recent bucket stays first.
	 */
	HashMap<String, AlbumBucket> buckets;
	/**
	 * True only when no cached map existed. It makes the scan add the recent bucket, and is
	 * cleared after a result with at least one bucket.
	 */
	public boolean initialLoad;

	AlbumActivity activity;

	/**
	 * Volatile because the worker reads it between bucket queries while the UI thread sets it. It
	 * is reset on each start and set when results are shown, after which onChange refreshes the
	 * list directly.
	 */
	volatile boolean cancelled = false;
	private Thread workerThread;

	/**
	 * Bound to the thread that creates the fragment, and used to post scan results back to that
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.logDebug(TAG, "onActivityCreated");
		activity = (AlbumActivity) getActivity();
		activity.setMode(-1);
		activity.setSelectionListener(this);

		buckets = activity.getBucketMap();
		// No cached map means nothing to show yet, so the wait view stays up until the scan
		// finishes.
		if (buckets == null) {
			initialLoad = true;
			buckets = new LinkedHashMap<String, AlbumBucket>();
			waitView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			waitView.setVisibility(View.GONE);
		}

		// The adapter gets its own list so the worker can change the map while the UI shows a
		// copy; refreshList makes a new copy.
		displayList = new ArrayList<AlbumBucket>();
		displayList.addAll(buckets.values());
		adapter = new AlbumListAdapter(getActivity(), displayList);
		listView.setAdapter(adapter);

		// The worker starts even when a cached map exists, so cached buckets are rescanned and
		// updated in place.
		startWorker();
	}

	// ===========================THREAD WORKER=============================//

	private void startWorker() {
		cancelled = false;
		workerThread = new WorkerThread(this, "GalleryPicker Worker");
		workerThread.start();
	}

	final void runWorker() {
		if (!cancelled) {
			loadBuckets();
		}
	}

	// ===========================UI=============================//

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.view_images_list, null);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(ViewIds.listView);
		emptyView = view.findViewById(ViewIds.no_images);
		waitView = view.findViewById(ViewIds.wait_view);
		listView.setOnItemClickListener(new BucketItemClickListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

	// ===========================LOAD DATA=============================//
	private void loadBuckets() {
		scanMedia(buckets);
	}

	private void scanMedia(Map<String, AlbumBucket> buckets) {
		if (cancelled)
			return;

		// A null bucket id queries every image; its first entry becomes the recent bucket's cover.
		ImageItemList source = queryImages(null, activity.getContentResolver());
		// With no images at all, the scan goes straight to onScanFinished on the UI thread.
		if (source.getCount() < 1) {
			handler.post(new ShowResultRunnable(this));
			return;
		}
		if (initialLoad) {
			AlbumBucket bucket = new AlbumBucket(activity.getString(StringResources.zui_jin_zhao_pian), AlbumBucket.RECENT_BUCKET);
			bucket.setCover(source.getEntry(0));
			// The recent count is capped: 30 images gives 30, and 500 gives 100.
			if (source.getCount() < AlbumBucket.MAX_SHOWN)
				bucket.setImageCount(source.getCount());
			else
				bucket.setImageCount(AlbumBucket.MAX_SHOWN);
			buckets.put(AlbumBucket.RECENT_BUCKET, bucket);
		}
		// The id-to-name map is read before clear empties the full list.
		HashMap<String, String> bucketIds = source.getBucketNames();
		source.clear();
		Set<Entry<String, String>> entries = bucketIds.entrySet();
		for (Entry<String, String> entry : entries) {
			// This check runs before each bucket query, so a cancelled scan returns without
			// posting a refresh.
			if (cancelled)
				return;
			Logger.logDebug(TAG, " key " + entry.getKey() + " values " + entry.getValue());
			String bucketId = entry.getKey();
			if (bucketId != null) {
				ImageItemList contents = queryImages(bucketId, activity.getContentResolver());
				if (contents.getCount() > 0) {
					// Buckets already in the map are reused, so their selected counts survive;
					// only the count and the cover are overwritten.
					AlbumBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new AlbumBucket(entry.getValue(), entry.getKey());
					}
					bucket.setImageCount(contents.getCount());
					bucket.setCover(contents.getEntry(0));
					buckets.put(bucketId, bucket);
					contents.clear();
				}
			}
		}
		// Handing back to the UI thread here keeps all view changes off the worker.
		handler.post(new FragmentRefresher(this));
	}

	protected void onScanFinished() {
		cancelled = true;
		activity.setBucketMap(buckets);
		waitView.setVisibility(View.GONE);
		// With an empty map the list stays hidden and initialLoad stays set.
		if (buckets.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			refreshList();
			initialLoad = false;
		}
	}

	private void refreshList() {
		displayList.clear();
		displayList.addAll(buckets.values());
		adapter.notifyDataSetChanged();
	}

	private ImageItemList queryImages(String bucketId, ContentResolver cr) {
		return ImageManager.createImageList(cr, buildQuery(bucketId));
	}

	private ImageSet buildQuery(String bucketId) {
		return ImageManager.buildImageSet(ImageManager.DataLocation.EXTERNAL, 1, 2, bucketId);
	}

	/**
	 * Called through the selection listener registered with the activity in onActivityCreated.
	 */
	@Override
	public void onChange(Uri uri, boolean selfChange) {
		// While the worker still fills the map, the refresh at the end of its scan shows the change.
		if (cancelled)
			refreshList();
	}
}
