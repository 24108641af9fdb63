/*
 * Requests a verify code with type 2 for the country code plus the typed phone number, then starts
 * the countdown and locks the phone field.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class SendCodeClickListener implements View.OnClickListener {
    final LoginWithCodeAct loginAct;

    SendCodeClickListener(LoginWithCodeAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        ServiceHelper.getInstance().requestVerifyCode(loginAct.countryCode + loginAct.phoneEdit.getText().toString(), (byte) 2);
        loginAct.countDownTimer.start();
        // SmsCountDownTimer.onFinish clears this flag and unlocks the phone field again.
        loginAct.isCountingDown = true;
        loginAct.setPhoneEditable(false);
    }
}
