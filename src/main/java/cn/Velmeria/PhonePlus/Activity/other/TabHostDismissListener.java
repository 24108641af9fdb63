/*
 * On click, clears the pending reward dialog state by resetting the show flag and emptying the
 * stored reward text.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class TabHostDismissListener implements DialogInterface.OnClickListener {
	final TabHostAct activity;

	TabHostDismissListener(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showRewardDialog = false;
		activity.rewardInfo = "";
	}
}
