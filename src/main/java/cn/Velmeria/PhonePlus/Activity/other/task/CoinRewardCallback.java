/*
 * HTTP callback for a coin reward request that keeps the activity through its base class and
 * stores the coin count to display. Both paths first close the loading dialog, then show a prompt
 * and call runDelayedDefault. Only a successful response also reloads the task list and shows the
 * gold prompt with coinAmount formatted into the message.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;

class CoinRewardCallback extends WeakHttpCallback<TasksActivity, BaseResponse> {
    private int coinAmount;

    public CoinRewardCallback(TasksActivity owner, int coinAmount) {
	super(owner);
	this.coinAmount = coinAmount;
    }

    @Override
    protected void handleError(TasksActivity target, int state) {
	// A null target means the base class no longer has the activity, so nothing is shown.
	if (target == null) {
	    return;
	}
	target.dismissLoadingDialog();
	target.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cao_zuo_shi_bai);
	target.runDelayedDefault();
    }

    @Override
    protected void handleSuccess(TasksActivity target, BaseResponse response) {
	if (target == null) {
	    return;
	}
	target.dismissLoadingDialog();
	if (response.isSuccess()) {
	    target.requestTaskList();
	    target.showLoadingDialogText(PromptDialog.ICON_GOLD, target.getString(StringResources.huo_de_d_jin_bi, coinAmount));
	    target.runDelayedDefault();
	} else {
	    target.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cao_zuo_shi_bai);
	    target.runDelayedDefault();
	}
    }
}
