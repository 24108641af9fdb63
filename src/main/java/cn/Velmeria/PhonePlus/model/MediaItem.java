/*
 * Carries a media resource with its title and list index across Android component boundaries as a
 * Parcelable, with MediaItemCreator rebuilding it.
 */
package cn.Velmeria.PhonePlus.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Velmeria.PhonePlus.Activity.media.MediaResource;

public class MediaItem implements Parcelable {
	public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();
	
	private MediaResource media;
	
	private String title;
	
	private int index;

	public MediaItem() {
	}
	
	public MediaResource getMedia() {
		return this.media;
	}

	public void setMedia(MediaResource media) {
		this.media = media;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	MediaItem(Parcel source) {
		// Fields must be read in the same order writeToParcel writes them: media, title, then
		// index.
		this.media = source.readParcelable(MediaResource.class.getClassLoader());
		this.title = source.readString();
		this.index = source.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is passed on to the media object's own writeToParcel.
		dest.writeParcelable(this.media, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeString(this.title);
		dest.writeInt(this.index);
	}
}
