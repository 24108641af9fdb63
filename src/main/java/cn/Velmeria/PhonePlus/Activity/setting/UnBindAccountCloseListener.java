/*
 * Close button handler that finishes the unbind-account activity and does nothing else with the
 * click.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class UnBindAccountCloseListener implements View.OnClickListener {
    final UnBindAccountAct activity;

    UnBindAccountCloseListener(UnBindAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
