/*
 * Settings click handler that opens the about screen; SettingAct supplies both the app context
 * used to build the Intent and the activity that starts it, and the network and online flags are
 * ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class AboutClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    AboutClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Returns early when repeated is true; otherwise starts AboutPhoneNestAct from the activity.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }
        activity.startActivity(new Intent(activity.getAppContext(), AboutPhoneNestAct.class));
    }
}
