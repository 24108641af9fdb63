package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SettingItemClickListener2 extends ExtendOnClickListener {
    final SettingAct activity;

    SettingItemClickListener2(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Ignored while needShow is true; otherwise calls showClearCacheDialog on the activity.
     */
    @Override
    public void onClick(boolean isDoubleClick, boolean isCmdHandled, boolean needShow, View v) {
        if (needShow) {
            return;
        }

        activity.showClearCacheDialog();
    }
}
