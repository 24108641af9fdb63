/*
 * On click, first hides the soft keyboard for the EcryptedLetterPassword screen, then calls its
 * finishAndExamine with true.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class PasswordClickListener implements View.OnClickListener {

	final EcryptedLetterPassword owner;

	PasswordClickListener(EcryptedLetterPassword act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		DeviceUtil.hideSoftInput(owner);
		owner.finishAndExamine(true);
	}
}
