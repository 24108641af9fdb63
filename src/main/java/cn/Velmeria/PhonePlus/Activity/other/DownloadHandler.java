package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page (an APK, for example) is handed to the system browser, which
 * downloads it.
 */
class DownloadHandler implements DownloadListener {
	final WebviewBrowserAct activity;

	DownloadHandler(WebviewBrowserAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
