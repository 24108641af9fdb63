package cn.Velmeria.PhonePlus.Activity.media.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ImageManager lists from the external media store: the sort (1 oldest first, 2 newest
 * first) and the bucket, null for all buckets.
 */
public class ImageSet implements Parcelable {
	public static final Parcelable.Creator<ImageSet> CREATOR = new AlbumItemCreator();

	final int sort;
	final String bucketId;

	ImageSet(int sort, String bucketId) {
		this.sort = sort;
		this.bucketId = bucketId;
	}

	ImageSet(Parcel in) {
		sort = in.readInt();
		bucketId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sort);
		dest.writeString(bucketId);
	}
}
