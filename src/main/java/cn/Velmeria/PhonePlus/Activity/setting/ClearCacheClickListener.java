package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ClearCacheClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    ClearCacheClickListener(SettingAct activity) {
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
