package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the phone contacts by name as the search text changes.
 */
class ContactTextWatcher implements TextWatcher {
	final PhoneContactAct activity;

	ContactTextWatcher(PhoneContactAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterContacts();
	}
}
