package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class LoginCountryCodeClickListener extends ExtendOnClickListener {
    final LoginAct loginAct;

    LoginCountryCodeClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(boolean repeated, boolean quick, boolean lost, View view) {
        // Lost clicks are dropped; otherwise the country code screen opens from the login
        // activity.
        if (!lost)
            ContryCodeAct.start(loginAct);
    }
}
