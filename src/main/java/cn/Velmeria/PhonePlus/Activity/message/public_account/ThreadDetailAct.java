/*
 * Web page screen for a thread, built on WebviewBrowserAct, whose JavaScript interface is a
 * ThreadDetailBridge that adds a share button once the page source is read.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.Activity.other.WebSourceBridge;
import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;

public class ThreadDetailAct extends WebviewBrowserAct {

	@Override
	protected Object createJsInterface() {
		return createJsBridge();
	}

	public static void start(Context context, String url, String cacheImagePath) {
		Intent intent = new Intent();
		intent.setClass(context, ThreadDetailAct.class);
		intent.putExtra("url", url);
		intent.putExtra("image_path", cacheImagePath);
		context.startActivity(intent);
	}

	/** js交互模块 */
	protected WebSourceBridge createJsBridge() {
		return new ThreadDetailBridge(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the share screen opened by ShareClickListener and -1 is RESULT_OK, so a
		// completed share reloads the page; anything else goes to the base class.
		if (100 == requestCode && -1 == resultCode) {
			webView.reload();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
