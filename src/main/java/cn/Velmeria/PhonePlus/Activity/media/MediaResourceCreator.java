package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

class MediaResourceCreator implements Parcelable.Creator<MediaResource>
{
	@Override
	public MediaResource createFromParcel(Parcel source)
	{
		return new MediaResource(source);
	}

	@Override
	public MediaResource[] newArray(int size)
	{
		return new MediaResource[size];
	}
}
