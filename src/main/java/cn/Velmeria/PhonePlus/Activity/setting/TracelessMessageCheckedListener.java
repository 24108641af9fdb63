/*
 * Saves the keep-traceless-messages switch as a Boolean in the secondary preferences. Event "102"
 * is recorded only when the switch turns on, and nothing is sent to other components.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class TracelessMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSetAct activity;

    TracelessMessageCheckedListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PNApplication.recordEvent("102", "开启保留无痕信息记录");
        }

        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SAVE_TRACELESS_MESSAGE", Boolean.valueOf(isChecked));
    }
}
