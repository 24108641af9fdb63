/*
 * Keeps the signature text trimmed and within maxLength, updates the delete button and length
 * counter, and then calls submitValue. Each fix-up calls setText, which fires this watcher again.
 * The trimming pass returns before submitValue, but both the truncating pass and the final pass
 * call it.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SignatureTextWatcher implements TextWatcher {
	final PersonalSignatureEditAct activity;

	SignatureTextWatcher(PersonalSignatureEditAct activity) {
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
		// Outer whitespace is removed first and the method returns. The re-entrant call from
		// setText does the length check.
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
				// 10, 12 characters become 11 and then 10 over two re-entrant calls.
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
		// This runs on every change, including the text set by trimming.
		activity.submitValue();
	}
}
