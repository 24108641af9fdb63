package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageBase;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the pictures of the media store, by bucket.
 */
class ImageManager {

	enum DataLocation {
		EXTERNAL
	}

	private static final String[] PROJECTION = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	static ImageSet buildImageSet(DataLocation location, int inclusion, int sort, String bucketId) {
		return new ImageSet(sort, bucketId);
	}

	/**
	 * The list the preview starts with, before it is shown with a bucket's list.
	 */
	static ImageItemList getImageList() {
		return new NullMediaSource();
	}

	static ImageItemList createImageList(ContentResolver cr, ImageSet set) {
		MediaImageList list = new MediaImageList();
		list.load(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, set);
		return list;
	}

	static class MediaImage extends ImageBase {
		final String bucketId;
		final String bucketName;

		MediaImage(Uri uri, String path, String name, String bucketId, String bucketName) {
			super(uri, path, name);
			this.bucketId = bucketId;
			this.bucketName = bucketName;
		}
	}

	static class MediaImageList implements ImageItemList {
		private final List<MediaImage> images = new ArrayList<MediaImage>();

		void load(ContentResolver cr, Uri baseUri, ImageSet set) {
			String selection = set.bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + " = ?";
			String[] args = set.bucketId == null ? null : new String[] { set.bucketId };
			String order = MediaStore.Images.Media.DATE_TAKEN + (set.sort == 1 ? " ASC" : " DESC") + ", "
					+ MediaStore.Images.Media._ID + (set.sort == 1 ? " ASC" : " DESC");
			Cursor cursor = cr.query(baseUri, PROJECTION, selection, args, order);
			if (cursor == null) {
				return;
			}
			try {
				while (cursor.moveToNext()) {
					images.add(new MediaImage(ContentUris.withAppendedId(baseUri, cursor.getLong(0)),
							cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
				}
			} finally {
				cursor.close();
			}
		}

		@Override
		public void clear() {
			images.clear();
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public ImageInfo getEntryByUri(Uri uri) {
			for (MediaImage image : images) {
				if (image.getUri().equals(uri)) {
					return image;
				}
			}
			return null;
		}

		@Override
		public ImageInfo getEntry(int index) {
			return index >= 0 && index < images.size() ? images.get(index) : null;
		}

		@Override
		public int indexOf(ImageInfo image) {
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i).getUri().equals(image.getUri())) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Bucket id to bucket name, for every bucket in the list.
		 */
		@Override
		public HashMap<String, String> getBucketNames() {
			HashMap<String, String> names = new HashMap<String, String>();
			for (MediaImage image : images) {
				names.put(image.bucketId, image.bucketName);
			}
			return names;
		}
	}
}
