package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class LoginCountryCodeClickListener extends ExtendOnClickListener {
    final LoginAct loginAct;

    LoginCountryCodeClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Repeated clicks are dropped; otherwise the country code screen opens from the login
        // activity.
        if (!repeated)
            ContryCodeAct.start(loginAct);
    }
}
