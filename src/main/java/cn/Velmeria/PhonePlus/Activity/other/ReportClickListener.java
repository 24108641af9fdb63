/*
 * Handles the report button. With no valid reported user id it shows a failure prompt and runs the
 * activity's default delayed step; otherwise it may send the report.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ReportClickListener extends ExtendOnClickListener {
	final ReportAct activity;

	ReportClickListener(ReportAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// An id of zero or less counts as missing; this failure path runs whatever the network,
		// online or repeat state is.
		if (activity.reportedUserId <= 0) {
			activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ju_bao_shi_bai);
			activity.runDelayedDefault();
		} else {
			// Only a click with network, online and not repeated, reaches
			// sendReport.
			if (networkAvailable && online && !repeated) {
				activity.sendReport();
			}
		}
	}
}
