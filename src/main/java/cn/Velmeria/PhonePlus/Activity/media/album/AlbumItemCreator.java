/*
 * Rebuilds ImageSet objects from a Parcel for Android's Parcelable mechanism, leaving the field
 * reading to the ImageSet(Parcel) constructor.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumItemCreator implements Parcelable.Creator<ImageSet> {

	@Override
	public ImageSet createFromParcel(Parcel in) {
		return new ImageSet(in);
	}

	@Override
	public ImageSet[] newArray(int size) {
		return new ImageSet[size];
	}

}
