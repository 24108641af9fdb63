package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the password field of LoginAct or of CompleteUserDetailAct and refreshes that
 * screen's submit button.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginAct loginAct;
    final CompleteUserDetailAct detailAct;

    PasswordTextWatcher(LoginAct loginAct) {
        this.loginAct = loginAct;
        this.detailAct = null;
    }

    PasswordTextWatcher(CompleteUserDetailAct detailAct) {
        this.loginAct = null;
        this.detailAct = detailAct;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (loginAct != null) {
            loginAct.updateLoginButtonState();
        } else {
            detailAct.updateSubmitButton();
        }
    }
}
