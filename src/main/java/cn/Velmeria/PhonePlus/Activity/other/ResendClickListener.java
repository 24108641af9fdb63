/*
 * Resend button handler that disables the button, starts the countdown and then requests a new
 * code, in that order.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final BaseVerifyAct act;

    ResendClickListener(BaseVerifyAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.resendButton.setEnabled(false);
        act.startCountdown();
        act.resendCode();
    }
}
