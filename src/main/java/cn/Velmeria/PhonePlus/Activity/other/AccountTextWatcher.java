package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher {
    final LoginAct loginAct;

    AccountTextWatcher(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginAct.updateLoginButtonState();
    }
}
