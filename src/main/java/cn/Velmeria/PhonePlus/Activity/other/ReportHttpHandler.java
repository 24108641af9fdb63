/*
 * Builds the report request from the activity's thread id and reported user id. Result codes and
 * error codes each reach the same onReportResult on the UI thread, through two separate runnables.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.ReportRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.RequestHandler;

class ReportHttpHandler extends RequestHandler {
	final ReportAct activity;

	ReportHttpHandler(ReportAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected BaseRequest createRequest() {
		return new ReportRequest(activity.threadId, activity.reportedUserId);
	}

	@Override
	protected void onResult(int code) {
		activity.runOnUiThread(new ReportSuccessRunnable(this, code));
	}

	@Override
	public void onErrorCode(int code) {
		activity.runOnUiThread(new ReportFailureRunnable(this, code));
	}
}
