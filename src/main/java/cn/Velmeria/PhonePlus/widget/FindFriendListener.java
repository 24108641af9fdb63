/*
 * Handles a tap on the popup's add-friend entry: it dismisses the popup, then starts FindAct with
 * an explicit intent built from the popup's context.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.FindAct;

class FindFriendListener implements View.OnClickListener {
	final AddButtonPopup popup;

	FindFriendListener(AddButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		popup.context.startActivity(new Intent(popup.context, FindAct.class));
	}
}
