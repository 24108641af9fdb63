package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Opens the protocol page from the about screen.
 */
class AgreementLinkListener extends ExtendOnClickListener {
    final AboutPhoneNestAct nestAct;


    AgreementLinkListener(AboutPhoneNestAct aboutPhoneNestAct) {
        nestAct = aboutPhoneNestAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Only clicks arriving with repeated false open the page. The other flags are ignored.
        if (!repeated) {
            AgreementAct.startProtocol(nestAct);
        }
    }
}
