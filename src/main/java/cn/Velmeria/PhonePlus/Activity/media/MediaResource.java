/*
 * A parcelable description of a media file made of a name, a local file path and a URL.
 * writeToParcel writes the three strings as name, path, URL, and the Parcel constructor reads them
 * back in the same order. ExtendedMediaResource relies on this order when it appends its own
 * fields after calling the base methods.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaResource implements Parcelable
{
	private String mName;
	private String mFilePath;
	private String mUrl;
	
	public MediaResource()
	{
	}

    public final String getName()
	{
		return mName;
	}

	public final void setName(String mName)
	{
		this.mName = mName;
	}

	public final String getFilePath()
	{
		return mFilePath;
	}

	public final void setFilePath(String mFilePath)
	{
		this.mFilePath = mFilePath;
	}

	public final String getUrl()
	{
		return mUrl;
	}

	public final void setUrl(String mUrl)
	{
		this.mUrl = mUrl;
	}
	
	@Override
	public String toString()
	{
		return "MRL [mName=" + mName + ", mFilePath=" + mFilePath + ", mUrl=" + mUrl + "]";
	}
	
	//////////////////////// Begin Parcelable Components ////////////////////////

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mName);
		dest.writeString(mFilePath);
		dest.writeString(mUrl);
	}

	public static final Creator<MediaResource> CREATOR = new MediaResourceCreator();
	
	MediaResource(Parcel in)
	{
		mName = in.readString();
		mFilePath = in.readString();
		mUrl = in.readString();
	}
	
	//////////////////////// End Parcelable Components ////////////////////////
}
