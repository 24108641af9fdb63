/*
 * Failure callback for GifLoadTask's download. It tries to open a GifDrawable from errStr and, if
 * the activity is still present and not finishing, hands the result, possibly null, to
 * GifPreviewUpdater on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadCallback implements HttpErrorCallback {
	final GifLoadTask task;

	GifDownloadCallback(GifLoadTask tsk) {
		task = tsk;
	}

	@Override
	public void onFailure(String url, int errCode, String errStr) {
		GifDrawable drawable = null;
		try {
			drawable = new GifDrawable(errStr);
		} catch (Throwable t) {
		}

		GifPreviewAct act = task.getValue();
		if (act != null && !act.isFinishing()) {
			act.runOnUiThread(new GifPreviewUpdater(this, drawable, act));
		}
	}
}
