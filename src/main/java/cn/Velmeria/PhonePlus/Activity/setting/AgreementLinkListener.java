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
    public void onClick(boolean prevent, boolean service, boolean underChange, View view) {
        // Only clicks arriving with underChange false open the page. The other flags are ignored.
        if (!underChange) {
            AgreementAct.startProtocol(nestAct);
        }
    }
}
