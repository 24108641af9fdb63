/*
 * Handles the reply to the VoIpCallRequest sent by CallReportManager.report. A successful reply
 * stores its callId as the host's token, which retryReport later releases. A failed reply or a
 * transport error clears the token.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CallIdResponse;

class RequestCallback extends WeakHttpCallback<CallReportManager, CallIdResponse> {

	final CallReportManager manager;

	public RequestCallback(CallReportManager manager, CallReportManager target) {
		super(target);
		this.manager = manager;
	}

	@Override
	protected void handleSuccess(CallReportManager host, CallIdResponse response) {
		if (response.isSuccess()) {
			if (host != null) {
				host.token = response.callId;
			}
			return;
		}
		if (host != null) {
			host.token = "";
		}
		// Every response code, whether 10001, 10003 or any other, ends the reporting state through
		// the manager field, even when host is null.
		switch (response.code) {
		case 10001:
			manager.resetReporting();
			break;
		case 10003:
			manager.resetReporting();
			break;
		default:
			manager.resetReporting();
			break;
		}
	}

	@Override
	protected void handleError(CallReportManager host, int errorCode) {
		if (host != null)
			host.token = "";
	}

}
