/*
 * Saves the enter-to-send switch as a Boolean in the secondary preferences, then sends handler
 * message 2053. The save call always comes before the message is sent.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class EnterToSendCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSetAct activity;

    EnterToSendCheckedListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ENTER_TO_SEND", Boolean.valueOf(isChecked));
        HandlerManager.getInstance().sendEmptyMessage(2053);
    }
}
