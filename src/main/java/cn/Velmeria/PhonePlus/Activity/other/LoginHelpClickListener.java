package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class LoginHelpClickListener extends ExtendOnClickListener {
    final LoginAct loginAct;

    LoginHelpClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // The event is reported on every click, even a repeated one that does not open the help
        // screen.
        PNApplication.recordEvent("101", "\u767b\u5f55-\u5e2e\u52a9");
        if (!repeated)
            AgreementAct.startHelp(loginAct);
    }
}
