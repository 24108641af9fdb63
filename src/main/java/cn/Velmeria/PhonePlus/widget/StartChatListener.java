/*
 * Handles a tap on the popup's start-chat entry: it dismisses the popup, then starts
 * NewMeetingAct.
 */
package cn.Velmeria.PhonePlus.widget;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.call.NewMeetingAct;

class StartChatListener implements View.OnClickListener {
	final AddButtonPopup popup;

	StartChatListener(AddButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		NewMeetingAct.start(popup.context);
	}
}
