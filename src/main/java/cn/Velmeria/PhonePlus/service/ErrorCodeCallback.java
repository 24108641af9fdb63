/*
 * Turns a response into a status code and reports it through onStringResult with the fixed value
 * 1404 and the resolved code. The constructor's code and extra are passed through unchanged.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

class ErrorCodeCallback implements StringResultCallback {

	final PhonePlusApi owner;
	final String tag;
	final int code;
	final String extra;

	ErrorCodeCallback(PhonePlusApi owner, String tag, int code, String extra) { this.owner = owner; this.tag = tag; this.code = code; this.extra = extra; }

	@Override
	public void onResult(String response) {
		// This local hides the code field. Statuses 0 and 1 are replaced by the body's
		// getResultCode, other statuses go out as they are, and a parse failure gives -1.
		int code = PhonePlusApi.toErrorCode(response);
		if (code == 0 || code == 1)
			try {
				JSONObject json = new JSONObject(response);
				code = PhonePlusApi.getResultCode(json);
			} catch (Exception e) {
				e.printStackTrace();
				code = -1;
			}
		this.owner.requestListener.onStringResult(this.tag, 1404, code, this.code, this.extra);
	}

}
