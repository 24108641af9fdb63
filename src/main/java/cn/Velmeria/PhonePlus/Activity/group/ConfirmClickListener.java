/*
 * Dialog button handler that starts the asynchronous clearing of chat records on GroupSettingAct;
 * the button index is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GroupSettingAct activity;

    ConfirmClickListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.clearChatRecordsAsync();
    }
}
