/*
 * Handles a tap on the popup's create-meeting entry: it dismisses the popup, then launches
 * CreateMessageActivity with the popup's context.
 */
package cn.Velmeria.PhonePlus.widget;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.CreateMessageActivity;

class CreateMeetingListener implements View.OnClickListener {
	final AddButtonPopup popup;

	CreateMeetingListener(AddButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		CreateMessageActivity.launch(popup.context);
	}
}
