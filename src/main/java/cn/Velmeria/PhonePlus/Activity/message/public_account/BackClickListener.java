/*
 * Closes the public account message screen when the header's left button, wired in its onCreate,
 * is tapped.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final PublicAccountMsgDetailAct activity;

	BackClickListener(PublicAccountMsgDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
