/*
 * Receives the reply to the CallIdRequest that retryReport sends with the stored token. Success
 * and error both leave CallReportManager unchanged; the reporting flag was already cleared before
 * the request.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.EmptyResponse;

class ReleaseCallback extends WeakHttpCallback<CallReportManager, EmptyResponse> {

	final CallReportManager manager;

	public ReleaseCallback(CallReportManager manager, CallReportManager target) {
		super(target);
		this.manager = manager;
	}

	@Override
	protected void handleSuccess(CallReportManager host, EmptyResponse response) {
		if (host == null)
			return;
		if (response.isSuccess()) {
		}
	}

	@Override
	protected void handleError(CallReportManager host, int errorCode) {
	}

}
