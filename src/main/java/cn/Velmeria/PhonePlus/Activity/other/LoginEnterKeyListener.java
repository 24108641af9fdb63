/*
 * Moves focus to the password field when Enter is pressed in the attached view.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.KeyEvent;
import android.view.View;

class LoginEnterKeyListener implements View.OnKeyListener {
    final LoginAct loginAct;

    LoginEnterKeyListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            loginAct.passwordEdit.requestFocus();
        }
        // Returns false so the key event is not consumed and default handling still runs.
        return false;
    }
}
