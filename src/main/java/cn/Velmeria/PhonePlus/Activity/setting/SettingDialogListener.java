/*
 * Dialog button handler that asks the settings activity to clear its cache; it ignores which
 * button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class SettingDialogListener implements DialogInterface.OnClickListener {
    final SettingAct activity;

    SettingDialogListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearCache();
    }
}
