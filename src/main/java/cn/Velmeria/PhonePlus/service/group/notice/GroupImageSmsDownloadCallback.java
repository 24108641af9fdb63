/*
 * Releases GroupImageSmsHandler's pending upload when the queued small-image download reports a
 * failure.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class GroupImageSmsDownloadCallback implements HttpErrorCallback
{
	final GroupImageSmsHandler handler;

	GroupImageSmsDownloadCallback(GroupImageSmsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onFailure(String key, int code, String msg)
	{
		// The error key, code and message are not used.
		handler.endUpload();
	}

}
