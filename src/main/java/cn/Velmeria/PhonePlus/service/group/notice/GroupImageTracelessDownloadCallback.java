/*
 * Releases GroupImageTracelessSmsHandler's pending upload when the queued large-image download
 * reports a failure.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class GroupImageTracelessDownloadCallback implements HttpErrorCallback
{
	final GroupImageTracelessSmsHandler handler;

	GroupImageTracelessDownloadCallback(GroupImageTracelessSmsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onFailure(String key, int code, String msg)
	{

		handler.endUpload();
	}

}
