/*
 * Click handler for the daily sign-in button. On an accepted click it records event 104, shows a
 * progress dialog with the signing-in text and asks ServiceHelper for the status of task 2000101.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class SignInClickListener extends ExtendOnClickListener {
    final SignInViewHolder holder;
    final BaseActivity activity;

    SignInClickListener(SignInViewHolder owner, BaseActivity activity) {
	super();
	this.holder = owner;
	this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
	// Same gate as TaskClickListener: network available and online, and not repeated.
	if (!repeated && networkAvailable && online) {
	    PNApplication.recordEvent("104", "点击每日签到");
	    // Uses the delayed form of the dialog, unlike the Now calls that the result handlers use.
	    activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.qian_dao_zhong);
	    ServiceHelper.getInstance().requestTaskStatus(2000101);
	}
    }
}
