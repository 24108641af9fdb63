/*
 * Pool task that shows the preview thumbnail. An existing file at path is decoded directly;
 * otherwise the path is cleared and the thumbnail is downloaded there.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

import java.io.File;

class ThumbLoadTask extends ValueRunnable<GifPreviewAct> {

	final GifPreviewAct owner;
	final String path;
	final String url;

	ThumbLoadTask(GifPreviewAct act, GifPreviewAct weakAct, String filePath,
			String thumbUrl) {
		super(weakAct);
		owner = act;
		path = filePath;
		url = thumbUrl;
	}

	@Override
	public void run() {
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			showThumb(path);
		} else {
			// File.delete removes a directory only if it is empty, and returns false when nothing
			// exists at path.
			file.delete();
			PhonePlusApi.downloadFileWithListener("", url, path,
					new ThumbDownloadCallback(this));
		}
	}

	final void showThumb(String thumbPath) {
		// Decodes sampled to the display's height and width in RGB_565, two bytes per pixel. A
		// null bitmap, as from a missing or unreadable file, shows nothing.
		Bitmap bitmap = BitmapUtils.decodeSampledFileWithConfig(thumbPath,
				owner.getResources().getDisplayMetrics().heightPixels,
				owner.getResources().getDisplayMetrics().widthPixels,
				android.graphics.Bitmap.Config.RGB_565);
		if (bitmap != null) {
			GifPreviewAct act = getValue();
			if (act != null && !act.isFinishing()) {
				act.runOnUiThread(new ThumbShowTask(this, act, bitmap));
			}
		}
	}
}
