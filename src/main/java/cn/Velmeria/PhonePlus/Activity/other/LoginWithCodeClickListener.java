/*
 * Launches LoginWithCodeAct from the login activity with the account text as typed, untrimmed, and
 * the selected country id.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class LoginWithCodeClickListener implements View.OnClickListener {
    final LoginAct loginAct;

    LoginWithCodeClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        LoginWithCodeAct.launch(loginAct, loginAct.accountEdit.getText().toString(), loginAct.countryId);
    }
}
