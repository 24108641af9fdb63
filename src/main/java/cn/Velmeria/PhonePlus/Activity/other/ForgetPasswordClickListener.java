/*
 * Opens ForgetPasswordAct from the login activity, passing the typed account both as an E.164
 * number built with the selected country code and as typed, plus the country id.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.utils.CountryUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginAct loginAct;

    ForgetPasswordClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        PNApplication.recordEvent("101", "\u767b\u5f55-\u5fd8\u8bb0\u5bc6\u7801");
        // The text is trimmed so surrounding spaces do not reach the converted number.
        String account = loginAct.accountEdit.getText().toString().trim();
        ForgetPasswordAct.start(loginAct, CountryUtils.toE164(loginAct.countryCode + account), account, loginAct.countryId);
    }
}
