/*
 * Handles traceless group image messages of sub type 2, built on AbstractGroupMessageHandler.
 * handleJson derives the same URLs and local paths as the plain image handler, without the small
 * image mode suffix rule, and also stores the JSON "t" value as the message time. canHandle checks
 * the large file rather than the small one and queues its download when it is missing.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class GroupImageTracelessSmsHandler extends AbstractGroupMessageHandler
{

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
			// Empty names fail too, so no path can collapse to the bare directory.
			if (!isPlainFileName(fileName))
			{
				return false;
			}
			String smallFilePath = json.optString("p");
			String smallResolution = smallFilePath.replace(".", "_s.");

			String largeUrlPath = PhonePlusApi.buildPgfsUrl(smallFilePath, message.getGroupId(), 0);
			message.setSmallFileUrl(PhonePlusApi.buildPgfsUrl(smallResolution, message.getGroupId(), 0));
			message.setLargeFileUrl(largeUrlPath);
			String userImageDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);

			message.setSmallFilePath(userImageDir + fileName + "_s");
			message.setLargeFilePath(userImageDir + fileName);

			// optInt yields 0 when "t" is absent or not numeric.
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

			String path = message.getLargeFilePath();

			File file = new File(path);

			// For an absent or non-regular file, the file is deleted, beginUpload is called and
			// the large URL is fetched as JPEG into that path. GroupImageTracelessDownloadCallback
			// ends the upload on failure.
			if (!(file.exists() && file.isFile()))
			{
				file.delete();

				beginUpload();

				EImageType type = EImageType.JPEG;
				PhonePlusApi.queueImageDownload(
						"GroupImageTracelessSmsHandler",
						message.getLargeFileUrl(),
						path,
						type,
						0,
						0,
						new GroupImageTracelessDownloadCallback(this));
				return true;
			}

			return false;
		}
	}

	private static boolean isPlainFileName(String name)
	{
		return !name.isEmpty() && new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
	}

}
