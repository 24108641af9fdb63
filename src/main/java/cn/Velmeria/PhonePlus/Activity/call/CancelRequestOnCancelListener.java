/*
 * When the dialog it is attached to is cancelled, cancels the HTTP request it was given and then
 * closes the call screen with finishActivity(false).
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;

class CancelRequestOnCancelListener implements DialogInterface.OnCancelListener {
	final CalllandAct activity;
	final HttpRequestHandle request;

	CancelRequestOnCancelListener(CalllandAct act, HttpRequestHandle handle) {
		activity = act;
		request = handle;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
		activity.finishActivity(false);
	}
}
