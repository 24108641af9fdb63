/*
 * Pool task that shows the full gif. It reads the local file first and downloads from url to the
 * same path only when that file cannot be opened as a GifDrawable.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadTask extends ValueRunnable<GifPreviewAct> {

	final GifPreviewAct owner;
	final String path;
	final String url;

	GifLoadTask(GifPreviewAct act, GifPreviewAct weakAct, String filePath, String gifUrl) {
		super(weakAct);
		owner = act;
		path = filePath;
		url = gifUrl;
	}

	@Override
	public void run() {
		GifDrawable drawable = null;
		try {// 开始时，先从本地加载
			drawable = new GifDrawable(path);
		} catch (Throwable t) {
		}

		if (drawable != null) {
			GifPreviewAct act = getValue();
			// The activity may have gone while this ran, so the UI is touched only if the activity
			// is present and not finishing.
			if (act != null && !act.isFinishing()) {
				act.runOnUiThread(new GifShowTask(this, act, drawable));
			}
		} else {
			PhonePlusApi.downloadFileWithListener("", url, path,
					new GifDownloadCallback(this));
		}
	}
}
