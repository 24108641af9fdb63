/*
 * On click, requests an advert, calls refreshTabData(false), and opens the dial keypad if it is
 * hidden and a phone number is present.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.AdvertDialog;

class TabHostActionClickListener implements View.OnClickListener {
	final TabHostAct activity;

	TabHostActionClickListener(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AdvertDialog.requestAdvert(activity);
		activity.refreshTabData(false);
		if (!activity.dialPad.isKeypadShown() && activity.hasPhoneNumber()) {
			activity.dialPad.showKeypad();
		}
	}
}
