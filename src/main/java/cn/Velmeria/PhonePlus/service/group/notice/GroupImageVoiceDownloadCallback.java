/*
 * Runs when the voice-image archive download reports a failure. It unzips the file at assistPath
 * into the voice-image directory, then calls BitmapUtils.compressImageFile on the message's small
 * and large paths. An IOException from either step is only logged, and endUpload runs in every
 * case, so the handler's pending upload is released.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.IOException;

class GroupImageVoiceDownloadCallback implements HttpErrorCallback
{
	final GroupImageVoiceSmsHandler handler;
	final String assistPath;
	final PNMessage message;

	GroupImageVoiceDownloadCallback(GroupImageVoiceSmsHandler handler, String assistPath, PNMessage message)
	{
		this.handler = handler;
		this.assistPath = assistPath;
		this.message = message;
	}

	@Override
	public void onFailure(String key, int code, String msg)
	{
		try
		{
			FileUtils.unzip(assistPath, SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_MS_VOICE_IMAGE));
			BitmapUtils.compressImageFile(EImageType.JPEG, message.getSmallFilePath(), message.getLargeFilePath(), 60000);

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		handler.endUpload();
	}

}
