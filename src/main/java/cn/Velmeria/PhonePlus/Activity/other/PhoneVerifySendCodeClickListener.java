/*
 * Send-code button handler. When the network is available, it copies the phone field text into
 * countryCode. For a non-blank entry, it then shows a progress dialog and requests a verification
 * code for countryCodePrefix followed by that text.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class PhoneVerifySendCodeClickListener extends ExtendOnClickListener {
    final BasePhoneVeifyAct act;

    PhoneVerifySendCodeClickListener(BasePhoneVeifyAct act) {
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Only networkAvailable gates the request. A blank entry sends nothing and shows no dialog.
        if(networkAvailable) {
            // countryCode is overwritten even when the entry turns out blank, because the blank
            // check comes after the assignment.
            act.countryCode = act.phoneEdit.getText().toString();
            if(!StringUtils.isBlank(act.countryCode)) {
                act.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yan_zheng_zhong);
                ServiceHelper.getInstance().requestVerifyCode(act.countryCodePrefix + act.countryCode, (byte) 2);
            }
        }
    }
}
