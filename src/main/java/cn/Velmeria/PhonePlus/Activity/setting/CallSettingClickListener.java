/*
 * Opens the call setting screen from settings, and on the first such click also clears the tip dot
 * for it.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;

class CallSettingClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    CallSettingClickListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }
        // The flag defaults to true, so a missing key counts as a dot still showing; once it is
        // written false, later clicks go straight to the launch.
        if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_SETTING_DOT", true)) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_CALL_SETTING_DOT", Boolean.valueOf(false));
            // Clears the dot state held by the MineTipDot factory as well as the stored flag.
            TipDot.getTipDotFactory(MineTipDot.class).setHasCallLandDot(false);
        }
        CallLandSettingAct.start(activity.getAppContext());
    }
}
