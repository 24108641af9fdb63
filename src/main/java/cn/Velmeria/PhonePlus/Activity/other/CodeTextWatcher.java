package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * Submit is enabled only while a code is typed.
 */
class CodeTextWatcher implements TextWatcher {
    final BaseVerifyAct act;

    CodeTextWatcher(BaseVerifyAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        act.submitButton.setEnabled(!StringUtils.isBlank(s.toString()));
    }
}
