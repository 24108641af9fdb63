/*
 * Saves the night-mode switch in the secondary preferences and sends handler message 2042. Event
 * "102" is recorded only when the switch turns on, not when it turns off.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class NightModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSetAct activity;

    NightModeCheckedListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PNApplication.recordEvent("102", "开启夜间模式");
        }

        // The value is saved before message 2042 is sent.
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_IS_NIGHT_MODE", Boolean.valueOf(isChecked));
        HandlerManager.getInstance().sendEmptyMessage(2042);
    }
}
