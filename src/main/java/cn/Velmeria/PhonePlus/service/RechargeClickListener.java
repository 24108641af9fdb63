/*
 * Positive-button handler of CallLauncher's overdue dialog; it opens the signed web page for the
 * recharge path.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.content.DialogInterface;

final class RechargeClickListener implements DialogInterface.OnClickListener {
	final Context context;
	RechargeClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallLauncher.openWebPage("recharge", context);
	}
	
}
