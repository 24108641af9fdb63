package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture that carries a voice note: the voice file's local path, its URL and its length in
 * seconds follow the picture fields.
 */
public class VoiceMediaItem extends ExtendedMediaResource
{
	private String voiceFilePath;
	private String voiceFileUrl;
	private int time;

	public VoiceMediaItem()
	{
	}

	/**
	 * Copies the picture fields of the given resource.
	 */
	public VoiceMediaItem(ExtendedMediaResource resource)
	{
		setName(resource.getName());
		setFilePath(resource.getFilePath());
		setUrl(resource.getUrl());
		setTitle(resource.getTitle());
		setThumbnailPath(resource.getThumbnailPath());
	}

	public String getVoiceFilePath()
	{
		return voiceFilePath;
	}

	public void setVoiceFilePath(String voiceFilePath)
	{
		this.voiceFilePath = voiceFilePath;
	}

	public String getVoiceFileUrl()
	{
		return voiceFileUrl;
	}

	public void setVoiceFileUrl(String voiceFileUrl)
	{
		this.voiceFileUrl = voiceFileUrl;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Read back in the same order by VoiceMediaItem(Parcel).
		super.writeToParcel(dest, flags);
		dest.writeString(voiceFilePath);
		dest.writeString(voiceFileUrl);
		dest.writeInt(time);
	}

	public static final Parcelable.Creator<VoiceMediaItem> CREATOR = new VoiceMediaItemCreator();

	VoiceMediaItem(Parcel in)
	{
		super(in);
		voiceFilePath = in.readString();
		voiceFileUrl = in.readString();
		time = in.readInt();
	}
}
