/*
 * Keeps the clear button in step with the text. After each edit, the button is shown only if the
 * field has focus and holds non-whitespace text. Only afterTextChanged does any work.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ClearTextWatcher implements TextWatcher {

    final ClearableEditText editText;

    ClearTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Trimmed first, so text made only of spaces, such as "   ", counts as blank and hides the
        // button.
        String string = s.toString().trim();

        if (StringUtils.isBlank(string) || !editText.holder.editText.hasFocus()) {

            ViewUtils.setVisibilityIfChanged(editText.holder.clearButton, View.GONE);
        } else {
            ViewUtils.setVisibilityIfChanged(editText.holder.clearButton, View.VISIBLE);
        }
    }
}
