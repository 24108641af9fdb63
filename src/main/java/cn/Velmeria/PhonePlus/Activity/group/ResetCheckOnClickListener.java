/*
 * Button counterpart of ResetCheckOnCancelListener: it sets recordDialogShown to true and rechecks
 * the meeting-recording switch, whatever button index was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class ResetCheckOnClickListener implements DialogInterface.OnClickListener {
    final GroupSettingAct activity;

    ResetCheckOnClickListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.recordDialogShown = true;
        this.activity.meetingRecordingSwitch.setChecked(true);
    }
}
