/*
 * When the result dialog is dismissed, hands RESULT_OK back to the caller and closes the report
 * screen.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnDismissListener {
	final ReportAct activity;

	ReportDismissListener(ReportAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
