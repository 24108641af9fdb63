/*
 * Clears the contact search box on click. The length check skips setText when the box is already
 * empty.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final PhoneContactAct activity;

	ClearTextClickListener(PhoneContactAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.searchEdit.getText().length() > 0) {
			activity.searchEdit.setText("");
		}
	}
}
