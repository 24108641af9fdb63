package cn.Velmeria.PhonePlus.Activity.media.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ImageManager lists: where (ImageManager.DataLocation), which media (1 images), the sort
 * (1 oldest first, 2 newest first) and the bucket, null for all buckets.
 */
public class ImageSet implements Parcelable {
	public static final Parcelable.Creator<ImageSet> CREATOR = new AlbumItemCreator();

	final ImageManager.DataLocation location;
	final int inclusion;
	final int sort;
	final String bucketId;

	ImageSet(ImageManager.DataLocation location, int inclusion, int sort, String bucketId) {
		this.location = location;
		this.inclusion = inclusion;
		this.sort = sort;
		this.bucketId = bucketId;
	}

	ImageSet(Parcel in) {
		location = ImageManager.DataLocation.values()[in.readInt()];
		inclusion = in.readInt();
		sort = in.readInt();
		bucketId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(location.ordinal());
		dest.writeInt(inclusion);
		dest.writeInt(sort);
		dest.writeString(bucketId);
	}
}
