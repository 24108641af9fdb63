/*
 * Runs when the over-length text download reports through onFailure. Unless the code is -1, it
 * reads the downloaded file, puts the start of the text into the message content and saves the
 * message by sms id in the temp table. endUpload runs in every case.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class OverLengthTextDownloadCallback implements HttpErrorCallback
{
	final GroupOverLengthTextSmsHandler handler;
	final PNMessage message;

	OverLengthTextDownloadCallback(GroupOverLengthTextSmsHandler handler, PNMessage message)
	{
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onFailure(String key, int code, String msg)
	{
		if (code != -1)
		{
			String text = DeviceUtil.readFile(message.getLargeFilePath(), 200);
			// Blank text leaves the content unchanged, but the message is still saved. A
			// 50-character text stays whole because Math.min picks 50.
			if (!StringUtils.isBlank(text))
			{

				// Keep at most the first 140 characters as the message preview
				text = text.substring(0, Math.min(140, text.length()));
				message.setContent(text);
			}
			MessageTempTable.updateMessageBySmsId(message);
		}

		handler.endUpload();
	}

}
