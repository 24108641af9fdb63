/*
 * Stores the short message type in the secondary preferences as an Integer: 102 when the switch is
 * checked and 101 when it is unchecked. No handler message is sent.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class ShortMessageTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSetAct activity;

    ShortMessageTypeCheckedListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SHORT_MESSAGE_TYPE",
                Integer.valueOf(isChecked ? 102 : 101));
    }
}
