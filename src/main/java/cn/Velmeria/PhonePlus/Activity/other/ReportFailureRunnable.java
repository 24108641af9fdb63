/*
 * Carries an error code from the report HTTP handler to onReportResult, run on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class ReportFailureRunnable implements Runnable {
	final ReportHttpHandler owner;
	final int code;

	ReportFailureRunnable(ReportHttpHandler owner, int code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		owner.activity.onReportResult(code);
	}
}
