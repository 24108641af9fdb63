package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class AccountClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    AccountClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while repeated is true; otherwise opens MyAccountAct through the activity's
     * openActivity helper.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }

        activity.openActivity(MyAccountAct.class);
    }
}
