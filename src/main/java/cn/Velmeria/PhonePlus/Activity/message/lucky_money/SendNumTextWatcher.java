package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Send is enabled only while an amount is typed.
 */
class SendNumTextWatcher implements TextWatcher {
    final SendLuckyMoneyAct activity;

    SendNumTextWatcher(SendLuckyMoneyAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
