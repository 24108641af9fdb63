/*
 * Forwards each checked-state change of the switch to GroupSettingAct.sendSaveAddressBook with the
 * new value.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSettingAct activity;

    SwitchCheckListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.sendSaveAddressBook(isChecked);
    }
}
