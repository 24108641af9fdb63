/*
 * Sends a tap on the "forgot password" view to its GestureVerifyPwdAct, which opens the
 * login-password dialog.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.view.View;

class GestureForgetClickListener implements View.OnClickListener {

    final GestureVerifyPwdAct owner;

    GestureForgetClickListener(GestureVerifyPwdAct act) {
        this.owner = act;
    }

    @Override
    public void onClick(View v) {
        this.owner.showForgetPasswordDialog();
    }
}
