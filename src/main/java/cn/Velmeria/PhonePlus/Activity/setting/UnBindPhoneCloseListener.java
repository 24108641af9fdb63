/*
 * Close button handler that finishes the unbind-phone activity and does nothing else.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class UnBindPhoneCloseListener implements View.OnClickListener {
    final UnBindPhoneAct activity;

    UnBindPhoneCloseListener(UnBindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
