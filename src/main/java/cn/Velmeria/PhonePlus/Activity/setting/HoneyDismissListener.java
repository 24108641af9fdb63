/*
 * Finishes HoneyDetailAct whenever the dialog this listener is attached to is dismissed, for any
 * reason.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class HoneyDismissListener implements DialogInterface.OnDismissListener {
    
    final HoneyDetailAct activity;
    
    HoneyDismissListener(HoneyDetailAct honeyDetailAct) {
        activity = honeyDetailAct;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
