package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpResultCallback;

/**
 * Ends the handler's pending upload on every result; the result code is ignored.
 */
class GroupImageSmsDownloadCallback implements HttpResultCallback
{
	final GroupImageSmsHandler handler;

	GroupImageSmsDownloadCallback(GroupImageSmsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onResult(String key, int code, String msg)
	{
		handler.endUpload();
	}

}
