package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the friend list as the search text changes; the delete button shows while there is
 * text.
 */
class FriendSearchTextWatcher implements TextWatcher {
	final ThirdAccountFriendsAct activity;

	FriendSearchTextWatcher(ThirdAccountFriendsAct activity) {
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
		activity.searchDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.refreshList();
	}
}
