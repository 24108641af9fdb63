package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class MessageSetClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    MessageSetClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Returns early when repeated is true; otherwise starts MessageSetAct from the activity, the
     * app context only naming the package.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }
        activity.startActivity(new Intent(activity.getAppContext(), MessageSetAct.class));
    }
}
