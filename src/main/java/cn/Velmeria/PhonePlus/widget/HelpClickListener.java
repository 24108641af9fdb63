/*
 * Handles a tap on the popup's help entry by dismissing the popup and opening the user agreement
 * screen through AgreementAct.
 */
package cn.Velmeria.PhonePlus.widget;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;

class HelpClickListener implements View.OnClickListener {
	final AddButtonPopup popup;

	HelpClickListener(AddButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		AgreementAct.startUserAgreement(popup.context);
	}
}
