/*
 * Shows the reward outcome on the UI thread. Result 0 shows the gold success prompt and reloads
 * the task list; any other value shows the failure prompt.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class ShowRewardResultRunnable implements Runnable {
    final RewardRequestCallback owner;
    final int result;

    ShowRewardResultRunnable(RewardRequestCallback owner, int result) {
	this.owner = owner;
	this.result = result;
    }

    @Override
    public void run() {
	if (result == 0) {
	    owner.activity.showLoadingDialogNow(PromptDialog.ICON_GOLD, StringResources.ling_qu_cheng_gong);
	    owner.activity.requestTaskList();
	} else {
	    owner.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cao_zuo_shi_bai);
	}
	// Runs on both paths, matching CoinRewardCallback, which also calls it after each prompt.
	owner.activity.runDelayedDefault();
    }
}
