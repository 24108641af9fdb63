package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The delete button shows only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {
	final PublicAccountSearchAct activity;

	SearchTextWatcher(PublicAccountSearchAct activity) {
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
		activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
