/*
 * Carries a result code from the report HTTP handler to onReportResult; it has the same target as
 * the failure runnable.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class ReportSuccessRunnable implements Runnable {
	final ReportHttpHandler owner;
	final int code;

	ReportSuccessRunnable(ReportHttpHandler owner, int code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		owner.activity.onReportResult(code);
	}
}
