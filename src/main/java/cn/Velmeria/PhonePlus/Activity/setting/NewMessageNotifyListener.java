/*
 * Switch listener on the ringtone settings screen that writes each new checked state, boxed as a
 * Boolean, to the secondary preferences under SDKEY_NEW_MESSAGE_NOTIFICATION as soon as it
 * changes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class NewMessageNotifyListener implements CompoundButton.OnCheckedChangeListener {
    final RingtoneSetAct activity;

    NewMessageNotifyListener(RingtoneSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_MESSAGE_NOTIFICATION", Boolean.valueOf(isChecked));
    }
}
