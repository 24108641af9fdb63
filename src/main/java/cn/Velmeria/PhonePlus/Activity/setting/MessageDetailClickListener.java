/*
 * Opens the message detail screen for the public account shown, passing its name and id. There is
 * no repeated-click filter.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.public_account.PublicAccountMsgDetailAct;

class MessageDetailClickListener implements View.OnClickListener {
	final PublicAccountDetailAct activity;

	MessageDetailClickListener(PublicAccountDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PublicAccountMsgDetailAct.start(activity, activity.account.getAccountName(), activity.accountId);
	}
}
