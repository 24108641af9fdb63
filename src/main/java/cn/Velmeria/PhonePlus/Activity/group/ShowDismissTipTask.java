/*
 * Shows the qun_yi_jie_san failure prompt, which GroupInfoCallback posts when the server returns
 * no group. Dismissing it finishes the activity through FinishOnDismissListener, and
 * runDelayed(1500) is then called on the activity.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class ShowDismissTipTask extends ValueRunnable{
	final GroupInfoCallback parentCallback;
	ShowDismissTipTask(GroupInfoCallback parentCallback){
		this.parentCallback=parentCallback;
	}
	@Override
	public void run() {
		parentCallback.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED,StringResources.qun_yi_jie_san).setOnDismissListener(new FinishOnDismissListener(parentCallback.activity));
		parentCallback.activity.runDelayed(1500);
	}
}
