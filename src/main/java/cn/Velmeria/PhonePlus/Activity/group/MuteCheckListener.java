/*
 * Forwards each checked-state change of a switch to GroupSettingAct.applyMessageNotify, passing
 * the new state unchanged.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.CompoundButton;

class MuteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSettingAct activity;

    MuteCheckListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.applyMessageNotify(isChecked);
    }
}
