/*
 * Toggles the subscription to a public account. Each click sends a FollowRequest with a target
 * state worked out from the account's current subState, while a progress dialog is shown.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

class FollowToggleClickListener implements View.OnClickListener {
	final PublicAccountDetailAct activity;

	FollowToggleClickListener(PublicAccountDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A subState of 0 sends target 1. Any other value sends target 0. Each case shows its own
		// progress text.
		if (activity.account.getSubState() == 0) {
			activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.ding_yue_zhong);
			PhonePlusApi.sendRequest(new FollowRequest(this, activity.accountId, 1));
		} else {
			activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.qu_xiao_ding_yue_zhong);
			PhonePlusApi.sendRequest(new FollowRequest(this, activity.accountId, 0));
		}
	}
}
