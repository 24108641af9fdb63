/*
 * Extends MediaResource with a title, a thumbnail path and a thumbnail URL so pictures can be
 * passed between screens in a Parcel. writeToParcel appends title and then thumbnail path after
 * the base fields, and the Parcel constructor reads them back in that order. The URL is not
 * written, so it comes back null after a round trip.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedMediaResource extends MediaResource
{
	private String title;
	private String thumbnailPath;
	private String thumbnailUrl;
	
	public ExtendedMediaResource()
	{
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath)
	{
		this.thumbnailPath = thumbnailPath;
	}

	/**
	 * Where the thumbnail at getThumbnailPath is downloaded from. It is not parcelled.
	 */
	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	//////////////////////// Begin Parcelable Components ////////////////////////
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The base fields must be written first because the Parcel constructor calls super(in)
		// before reading title and thumbnailPath; changing either order shifts every field read
		// after it.
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(thumbnailPath);
	}
	
	public static final Parcelable.Creator<ExtendedMediaResource> CREATOR = new ExtendedMediaResourceCreator();
	
	ExtendedMediaResource(Parcel in)
	{
		super(in);
		title = in.readString();
		thumbnailPath = in.readString();
	}
	
	//////////////////////// End Parcelable Components ////////////////////////
}
