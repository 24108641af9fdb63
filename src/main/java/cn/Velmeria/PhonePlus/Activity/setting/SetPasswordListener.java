/*
 * Dialog button handler that opens the password editing screen from settings, passing false for
 * all three of EditPasswordAct.start's flags.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class SetPasswordListener implements DialogInterface.OnClickListener {
    final SettingAct activity;

    SetPasswordListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditPasswordAct.start(this.activity, false, false, false);
    }
}
