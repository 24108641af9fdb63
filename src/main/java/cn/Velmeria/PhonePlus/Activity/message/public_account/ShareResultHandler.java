/*
 * Gets the server's answer to a share report sent by ThreadShareAct.shareToPlatform; result 0
 * marks the share screen's result as OK, while other results and the message are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.app.Activity;

import cn.Velmeria.PhonePlus.service.http_handlers.ShareActivityHandler;

class ShareResultHandler extends ShareActivityHandler {

	final ThreadShareAct activity;

	ShareResultHandler(ThreadShareAct activity, String tag, String actionId, int sharePlatform ) {
		super(tag, actionId, sharePlatform);
		this.activity = activity;
	}

	@Override
	public void onShareResult(int result, String message) {
		if (result == 0) {
			activity.setResult(Activity.RESULT_OK);
		}
	}
}
