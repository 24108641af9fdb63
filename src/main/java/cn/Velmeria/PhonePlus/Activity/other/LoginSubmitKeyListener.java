/*
 * Starts login when Enter is pressed in the attached field, but only while the login button is
 * enabled.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.KeyEvent;
import android.view.View;

class LoginSubmitKeyListener implements View.OnKeyListener {
    final LoginAct loginAct;

    LoginSubmitKeyListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && loginAct.loginButton.isEnabled()) {
            loginAct.login();
        }
        // Returns false, so the key event still reaches default handling.
        return false;
    }
}
