/*
 * Shows the clear button when the field gains focus while holding non-blank text, and hides it
 * otherwise, so the button never shows on an unfocused field.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ClearFocusListener implements View.OnFocusChangeListener {

    final ClearableEditText editText;

    ClearFocusListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The cast assumes this listener is registered on an EditText.
        EditText textView = (EditText) v;

        if (hasFocus && !StringUtils.isBlank(textView.getText().toString().trim())) {
            ViewUtils.setVisibilityIfChanged(editText.holder.clearButton, View.VISIBLE);
            // On focus, moves the cursor to the end of the existing text.
            editText.holder.editText.setSelection(editText.holder.editText.getText().toString().length());
        } else {
            ViewUtils.setVisibilityIfChanged(editText.holder.clearButton, View.GONE);
        }
    }
}
