package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class RingtoneClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    RingtoneClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Skipped while repeated is true. The Intent is built from the app context but started by the
     * activity, so no new-task flag is needed.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }
        activity.startActivity(new Intent(activity.getAppContext(), RingtoneSetAct.class));
    }
}
