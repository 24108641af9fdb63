package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpResultCallback;

/**
 * Ends the handler's pending upload on every result, whatever the code.
 */
class GroupImageTracelessDownloadCallback implements HttpResultCallback
{
	final GroupImageTracelessSmsHandler handler;

	GroupImageTracelessDownloadCallback(GroupImageTracelessSmsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onResult(String key, int code, String msg)
	{

		handler.endUpload();
	}

}
