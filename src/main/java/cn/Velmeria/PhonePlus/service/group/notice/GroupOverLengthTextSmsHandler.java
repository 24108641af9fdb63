/*
 * Handles group over-length text messages of main type 101 and sub type 8, whose full text lives
 * in a downloadable file. handleJson builds the file URL from "p" and the local path from "f" in
 * the group text directory. canHandle downloads the file when it is missing, and
 * OverLengthTextDownloadCallback then fills the message preview from it.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class GroupOverLengthTextSmsHandler extends BaseGroupSmsHandler
{

	/**
	 * Passed as the tag of each queued download.
	 */
	static String TAG = "GroupOverLengthTextSmsHandler";

	@Override
	public int getMainType()
	{
		return 101;
	}

	@Override
	public int getSubType()
	{
		return 8;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json)
	{
		try
		{

			String fileName = json.optString("f");
			// Empty names, names with a directory part, and "." or ".." are rejected, keeping the
			// file inside the text directory.
			if (!isPlainFileName(fileName))
			{
				return false;
			}
			String originLargeUrl = json.optString("p");

			// The third argument is 3 here.
			String largeUrlPath = PhonePlusApi.buildPgfsUrl(originLargeUrl, message.getGroupId(), 3);
			message.setLargeFileUrl(largeUrlPath);
			message.setLargeFilePath(SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_TEXT) + fileName);
			return true;

		} catch (Exception e)
		{

			// Exceptions reject the message without being logged, unlike the image handlers.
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
			String path = message.getLargeFilePath();

			File file = new File(path);

			// A missing or non-regular file is deleted, beginUpload is called and the text is
			// queued with no image type; true means the message must wait.
			if (!(file.exists() && file.isFile()))
			{
				file.delete();

				beginUpload();

				PhonePlusApi.queueImageDownload(
						TAG,
						message.getLargeFileUrl(),
						path,
						null,
						0,
						0,
						new OverLengthTextDownloadCallback(this, message));

				return true;
			}

			return false;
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
