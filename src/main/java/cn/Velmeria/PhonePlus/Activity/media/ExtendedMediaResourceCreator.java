package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

class ExtendedMediaResourceCreator implements Parcelable.Creator<ExtendedMediaResource>
{
	@Override
	public ExtendedMediaResource createFromParcel(Parcel source)
	{
		return new ExtendedMediaResource(source);
	}

	@Override
	public ExtendedMediaResource[] newArray(int size)
	{
		return new ExtendedMediaResource[size];
	}
}
