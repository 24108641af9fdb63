/*
 * Click handler that opens the agreement screen via AgreementAct.startProtocol, using the held
 * BasePhoneVeifyAct as the launching context.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;

class AgreementClickListener implements View.OnClickListener {

    final BasePhoneVeifyAct act;

    AgreementClickListener(BasePhoneVeifyAct act) {
        this.act = act;
    }
    @Override
    public void onClick(View v) {
        AgreementAct.startProtocol(act);
    }
}
