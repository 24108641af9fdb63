/*
 * Turns a response into a status code and passes it through onIntResult together with the tag, the
 * fixed value 1414 and the stored request id.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

class Result1414Callback implements StringResultCallback {

	final PhonePlusApi owner;
	final String tag;
	final int requestId;

	Result1414Callback(PhonePlusApi owner, String tag, int requestId) { this.owner = owner; this.tag = tag; this.requestId = requestId; }

	@Override
	public void onResult(String response) {
		int code = PhonePlusApi.toErrorCode(response);
		// Only statuses 0 and 1 are looked up in the body through getResultCode; any other status
		// goes out as is, and a parse failure sends -1.
		if (code == 0 || code == 1)
			try {
				JSONObject json = new JSONObject(response);
				code = PhonePlusApi.getResultCode(json);
			} catch (Exception e) {
				e.printStackTrace();
				code = -1;
			}
		this.owner.requestListener.onIntResult(this.tag, 1414, code, this.requestId);
	}
}
