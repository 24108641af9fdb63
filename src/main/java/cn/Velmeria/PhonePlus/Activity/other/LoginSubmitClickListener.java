/*
 * Calls the login activity's login method on each click of the attached view.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginAct loginAct;

    LoginSubmitClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        loginAct.login();
    }
}
