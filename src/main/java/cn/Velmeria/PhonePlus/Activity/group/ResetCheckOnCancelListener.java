/*
 * When the recording dialog is cancelled, sets recordDialogShown to true and puts the
 * meeting-recording switch back in its checked state.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class ResetCheckOnCancelListener implements DialogInterface.OnCancelListener {
    final GroupSettingAct activity;

    ResetCheckOnCancelListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.recordDialogShown = true;
        this.activity.meetingRecordingSwitch.setChecked(true);
    }
}
