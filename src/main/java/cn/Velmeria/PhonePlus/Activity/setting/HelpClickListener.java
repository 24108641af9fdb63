/*
 * Records event "101" and opens the user agreement from AboutPhoneNestAct on every tap. Unlike the
 * other click listeners, it does not check the repeated flag.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class HelpClickListener extends ExtendOnClickListener {
    final AboutPhoneNestAct activity;

    HelpClickListener(AboutPhoneNestAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        PNApplication.recordEvent("101", "注册-帮助");
        AgreementAct.startUserAgreement(activity);
    }
}
