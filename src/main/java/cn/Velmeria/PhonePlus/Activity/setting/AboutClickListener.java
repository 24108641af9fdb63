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
     * Returns early when needShow is true; otherwise starts AboutPhoneNestAct from the activity.
     */
    @Override
    public void onClick(boolean isDoubleClick, boolean isCmdHandled, boolean needShow, View v) {
        if (needShow) {
            return;
        }
        activity.startActivity(new Intent(activity.getAppContext(), AboutPhoneNestAct.class));
    }
}
