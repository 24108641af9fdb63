/*
 * Switch listener on the ringtone settings screen that stores each checked state straight into the
 * secondary preferences under SDKEY_CALL_NOTIFICATION, with no check of the previous value.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class CallNotifyListener implements CompoundButton.OnCheckedChangeListener {
    final RingtoneSetAct activity;

    CallNotifyListener(RingtoneSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_CALL_NOTIFICATION", Boolean.valueOf(isChecked));
    }
}
