package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches as the search button does.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PublicAccountSearchAct activity;

	SearchEditorActionListener(PublicAccountSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.startSearch();
			return true;
		}
		return false;
	}
}
