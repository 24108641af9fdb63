/*
 * Keeps the profile editor's text trimmed and within maxLength, and updates the delete button and
 * the length counter. Each fix-up calls setText, which fires this watcher again, so one edit can
 * pass through several times before it reaches the display branch.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProfileTextWatcher implements TextWatcher {
	final ProfileEditorAct activity;

	ProfileTextWatcher(ProfileEditorAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString().trim();
		// Outer whitespace is removed first and the method returns. The call that setText triggers
		// then does the length check on the trimmed text.
		if (!str.equals(editable.toString())) {
			activity.editText.setText(str);
			activity.editText.setSelection(str.length());
			return;
		}
		int length = editable.toString().length();
		// 超过maxLength时删去最后一个字符
		if (activity.maxLength > 0 && length > activity.maxLength) {
			String value = editable.toString();
			if (length > activity.maxLength) {
				// Only one character is cut from the end on each pass. For example, with maxLength
				// 10, a pasted text of 13 characters goes to 12, 11 and then 10 over three
				// re-entrant calls.
				value = value.substring(0, value.length() - 1);
				if (value.length() > activity.maxLength) {
				}
			}
			activity.editText.setText(value);
			activity.editText.setSelection(value.length());
		} else {
			// The delete button is hidden only when the field is empty.
			if (activity.editText.getText().toString().length() == 0) {
				activity.deleteButton.setVisibility(View.GONE);
			} else {
				activity.deleteButton.setVisibility(View.VISIBLE);
			}
			// The counter shows the length followed by lengthSuffix.
			String lengthStr = length + activity.lengthSuffix;
			activity.messageLength.setText(lengthStr);
		}
	}
}
