/*
 * Dialog confirmation for the recording toggle: it clears recordDialogShown and sends the captured
 * enabled state through sendRecordingState.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class ConfirmToggleListener implements DialogInterface.OnClickListener {
    final GroupSettingAct activity;
    final boolean enabled;

    ConfirmToggleListener(GroupSettingAct groupSettingAct, boolean enabled) {
        this.activity = groupSettingAct;
        this.enabled = enabled;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This is cleared before sending, the opposite of the reset listeners, which set it to
        // true.
        this.activity.recordDialogShown = false;
        this.activity.sendRecordingState(this.enabled);
    }
}
