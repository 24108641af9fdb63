/*
 * Drives the send-code button during the wait: each tick shows the remaining whole seconds and
 * keeps the button disabled, and finishing re-enables the button and the phone field.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.CountDownTimer;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class SmsCountDownTimer extends CountDownTimer {
    final LoginWithCodeAct loginAct;

    SmsCountDownTimer(LoginWithCodeAct loginAct, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginAct = loginAct;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,900 ms left shows 59.
        loginAct.sendCodeButton.setText(String.format(loginAct.getString(StringResources.d_miao), millisUntilFinished / 1000));
        loginAct.sendCodeButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        loginAct.setSendCodeEnabled(true);
        loginAct.setPhoneEditable(true);
        loginAct.isCountingDown = false;
    }
}
