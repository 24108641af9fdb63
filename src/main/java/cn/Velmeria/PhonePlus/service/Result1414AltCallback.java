/*
 * Resolves a response to a status code and reports it through onIntResult with the fixed value
 * 1414 and the request id given at construction.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

class Result1414AltCallback implements StringResultCallback {

	final PhonePlusApi owner;
	final String tag;
	final int requestId;

	Result1414AltCallback(PhonePlusApi owner, String tag, int requestId) { this.owner = owner; this.tag = tag; this.requestId = requestId; }

	@Override
	public void onResult(String response) {
		int code = PhonePlusApi.toErrorCode(response);
		// Statuses 0 and 1 are refined from the body by getResultCode, other statuses pass through
		// unchanged, and an unparsable body gives -1.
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
