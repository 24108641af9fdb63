/*
 * Reduces a response to success or failure and always reports it through
 * HttpErrorCallback.onFailure with the stored tag and extra, even when the request succeeded.
 */
package cn.Velmeria.PhonePlus.service;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

final class EmptyResponseCallback implements StringResultCallback {
	final HttpErrorCallback listener;
	final String tag;
	final String extra;

	EmptyResponseCallback(final HttpErrorCallback listener, final String tag, final String extra) {
		this.listener = listener;
		this.tag = tag;
		this.extra = extra;
	}

	@Override
	public void onResult(String response) {
		// An empty response or the literal network-error marker gives -1; anything else, such as
		// "{}", gives 0. A null listener drops the result without notice.
		boolean bool = (!TextUtils.isEmpty(response)) && (!"HttpUtils_Net_Error".equals(response));
		if (this.listener != null)
			this.listener.onFailure(this.tag, bool ? 0 : -1, this.extra);
	}
}
