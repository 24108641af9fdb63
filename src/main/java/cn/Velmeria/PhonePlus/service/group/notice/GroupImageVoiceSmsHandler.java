/*
 * Handles group voice-image messages of main type 101 and sub type 7, whose payload is one
 * archive. handleJson builds the archive URL from "p" and derives four local paths from the "f"
 * name. canHandle downloads the archive to the assist path when it or the unpacked "_i" file is
 * missing, and GroupImageVoiceDownloadCallback unzips it and compresses the image.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class GroupImageVoiceSmsHandler extends BaseGroupSmsHandler
{

	/**
	 * Passed as the tag of each queued download.
	 */
	static String TAG = "GroupImageVoiceSmsHandler";

	@Override
	public int getMainType()
	{
		return 101;
	}

	@Override
	public int getSubType()
	{
		return 7;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json)
	{
		try
		{

			String fileName = json.optString("f");
			if (!isPlainFileName(fileName))
			{
				return false;
			}
			String originLargeUrl = json.optString("p");

			// The third argument is 7 here, where the image handlers pass 0.
			String largeUrlPath = PhonePlusApi.buildPgfsUrl(originLargeUrl, message.getGroupId(), 7);
			message.setLargeFileUrl(largeUrlPath);

			String userDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_MS_VOICE_IMAGE);

			// For "f" = "abc" the paths are dir+"abc_s", dir+"abc_v" and dir+"abc_i", with the
			// archive itself at dir+"abc".
			message.setSmallFilePath(userDir + fileName + "_s");
			message.setVoiceFilePath(userDir + fileName + "_v");
			message.setLargeFilePath(userDir + fileName + "_i");

			// The assist path is the bare file name; canHandle checks it and the "_i" file.
			message.setAssist(userDir + fileName);

			// A missing or non-numeric "t" gives a time of 0.
			message.setTime(json.optInt("t"));
			return true;

		} catch (Exception e)
		{
			e.printStackTrace();
			return false;

		}
	}

	@Override
	public boolean canHandle(PNMessage message)
	{
		if (super.canHandle(message))
		{
			return true;
		}
		else
		{
			String assistPath = message.getAssist();
			File assistFile = new File(assistPath);

			// The archive is downloaded again when it is absent, or when the unpacked "_i" file is
			// absent.
			if ((assistFile.exists() && assistFile.isFile()) && new File(message.getLargeFilePath()).isFile())
			{
				return false;
			}
			else
			{
				// The stale archive is deleted before the download is queued with no image type;
				// true means the caller must wait.
				assistFile.delete();

				beginUpload();

				PhonePlusApi.queueImageDownload(
						TAG,
						message.getLargeFileUrl(),
						assistPath,
						null,
						0,
						0,
						new GroupImageVoiceDownloadCallback(this, assistPath, message));
				return true;
			}
		}
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem notification)
	{
		// The base filling runs first and the same fields are set again; returns true.
		super.fillNotification(message, notification);
		notification.setGroupId(message.getGroupId());
		notification.setIntId(message.getIntId());
		notification.setSeqId(message.getSeqId());
		notification.setSmsId(message.getSmsId());
		notification.setSmsType(message.getSmsType());
		notification.setTimeStamp(message.getTimeStamp());
		notification.setSendState(message.getState());
		notification.setDirection(message.getDirection());
		notification.setFlag(2);
		notification.setTitle(getGroupName(Integer.valueOf(message.getGroupId())));
		return true;
	}

	private static boolean isPlainFileName(String name)
	{
		return !name.isEmpty() && new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
	}

}
