/*
 * Finishes BindPhoneVerifyAct as soon as the dialog it is attached to is dismissed, by any button,
 * back press or code.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class BindPhoneVerifyDismissListener implements DialogInterface.OnDismissListener {
    
    final BindPhoneVerifyAct activity;
    
    BindPhoneVerifyDismissListener(BindPhoneVerifyAct bindPhoneVerifyAct) {
        activity = bindPhoneVerifyAct;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
