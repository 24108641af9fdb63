/*
 * On download failure it still tries to decode whatever sits at the thumbnail path, so a file
 * already there can be shown.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class ThumbDownloadCallback implements HttpErrorCallback {
	final ThumbLoadTask task;

	ThumbDownloadCallback(ThumbLoadTask tsk) {
		task = tsk;
	}

	@Override
	public void onFailure(String url, int errCode, String errStr) {
		task.showThumb(task.path);
	}
}
