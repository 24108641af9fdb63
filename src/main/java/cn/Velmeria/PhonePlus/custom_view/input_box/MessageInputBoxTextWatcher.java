/*
 * Caps the traceless input field at 80 characters after every edit, trimming the excess and
 * showing a short toast.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class MessageInputBoxTextWatcher implements TextWatcher {

	MessageInputBoxTextWatcher(MessageInputBox inputBox) {
		this.inputBox = inputBox;
	}

	final MessageInputBox inputBox;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String txt = inputBox.tracelessHolder.editText.getText().toString();
		int txtLength = txt.length();
		if (txtLength > 80) {// 文本长度大于80清除后面的条目
			String truncated = txt.subSequence(0, 80).toString();
			// setText fires this watcher again, but the text is then exactly 80 long, so no second
			// trim happens; 85 typed characters keep the first 80, with the cursor at the end.
			inputBox.tracelessHolder.editText.setText(truncated);
			inputBox.tracelessHolder.editText.setSelection(80);
			Toast.makeText(inputBox.getContext(), StringResources.ni_zui_duo_zhi_neng_sr, Toast.LENGTH_SHORT).show();
		}
	}

}
