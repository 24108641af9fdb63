package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

class VoiceMediaItemCreator implements Parcelable.Creator<VoiceMediaItem>
{
	@Override
	public VoiceMediaItem createFromParcel(Parcel source)
	{
		return new VoiceMediaItem(source);
	}

	@Override
	public VoiceMediaItem[] newArray(int size)
	{
		return new VoiceMediaItem[size];
	}
}
