package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final BasePhoneVeifyAct act;

    PhoneTextWatcher(BasePhoneVeifyAct act) {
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
        act.updateSubmitState();
    }
}
