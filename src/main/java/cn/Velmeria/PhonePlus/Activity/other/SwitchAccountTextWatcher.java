/*
 * Watches the password text and after each edit shows the clear button and enables login only when
 * the text is not blank.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.StringUtils;

class SwitchAccountTextWatcher implements TextWatcher {
	final SwitchAccountAct activity;

	SwitchAccountTextWatcher(SwitchAccountAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Blankness is judged by StringUtils.isBlank on the whole text; the before and during
		// hooks are empty, since only the final text is used.
		if (!StringUtils.isBlank(s.toString())) {
			activity.deletePwdButton.setVisibility(View.VISIBLE);
			activity.loginButton.setEnabled(true);
		} else {
			activity.deletePwdButton.setVisibility(View.GONE);
			activity.loginButton.setEnabled(false);
		}
	}
}
