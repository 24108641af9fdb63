package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * The header's done button is enabled only while the field holds text.
 */
class DoneButtonTextWatcher implements TextWatcher {
    final ItemViewHolder header;

    DoneButtonTextWatcher(EditTextActivity activity, ItemViewHolder header) {
        this.header = header;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        header.centerButton.setEnabled(!StringUtils.isBlank(s.toString()));
    }
}
