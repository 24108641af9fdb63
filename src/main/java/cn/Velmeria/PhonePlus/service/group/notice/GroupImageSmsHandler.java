/*
 * Handles group image messages of main type 101 and sub type 2. handleJson turns the JSON "f" name
 * and "p" path into a small and a large download URL, plus local file paths under the group image
 * directory. canHandle then queues a download of the small image when its local file is missing,
 * unless small image mode is on. fillNotification fills the item through the base class and
 * reports success.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;

import java.io.File;

import org.json.JSONObject;

public class GroupImageSmsHandler extends BaseGroupSmsHandler
{

	@Override
	public int getMainType()
	{
		return 101;
	}

	@Override
	public int getSubType()
	{
		return 2;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json)
	{
		try
		{

			String fileName = json.optString("f");
			// Rejects names that carry a directory part or are "." or "..", so the local paths
			// stay inside the image directory.
			if (!isPlainFileName(fileName))
			{
				return false;
			}
			String smallFilePath = json.optString("p");
			// Every dot gets "_s" before it: "a/b.jpg" becomes "a/b_s.jpg", and "x.y.jpg" becomes
			// "x_s.y_s.jpg".
			String smallResolution = smallFilePath.replace(".", "_s.");

			// A path with no dot has no "_s" after the replace, so in process type 2 with small
			// image mode on, "abc" becomes "abc_s".
			if (PNApplication.getProcessType() == 2
					&& ConnectionChecker.isSmallImageMode() && !smallResolution.contains("_s"))
			{
				smallResolution += "_s";
			}

			// The large URL uses the unmodified "p" path; only the small URL uses the suffixed
			// one.
			String largeUrlPath = PhonePlusApi.buildPgfsUrl(smallFilePath, message.getGroupId(), 0);
			message.setSmallFileUrl(PhonePlusApi.buildPgfsUrl(smallResolution, message.getGroupId(), 0));
			message.setLargeFileUrl(largeUrlPath);

			String userImageDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);

			message.setSmallFilePath(userImageDir + fileName + "_s");
			message.setLargeFilePath(userImageDir + fileName);

			return true;

		} catch (Exception e)
		{

			// Any exception is logged and the message is rejected with false.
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
		else if (!ConnectionChecker.isSmallImageMode())
		{

			// Reached only outside small image mode; in that mode the method returns false without
			// checking the file.
			String smallPath = message.getSmallFilePath();

			File smallFile = new File(smallPath);

			// A missing path, or one that is not a regular file, is deleted, beginUpload is called
			// and the small image is queued as JPEG. True tells the caller a download is pending,
			// and GroupImageSmsDownloadCallback ends the upload on failure.
			if (!(smallFile.exists() && smallFile.isFile()))
			{
				smallFile.delete();

				beginUpload();

				PhonePlusApi.queueImageDownload(
						"GroupImageSmsHandler",
						message.getSmallFileUrl(),
						smallPath,
						EImageType.JPEG,
						0,
						0,
						new GroupImageSmsDownloadCallback(this));

				return true;
			}

			return false;

		}
		else
		{

			return false;

		}
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem notification)
	{
		// Runs the base filling first and then sets the same fields again; unlike the base, it
		// returns true.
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
		// File.getName keeps only the last path segment, so "a/b" yields "b" and fails the
		// equality check.
		return new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
	}

}
