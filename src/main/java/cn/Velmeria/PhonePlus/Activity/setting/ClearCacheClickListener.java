/*
 * Settings click handler that hands a non-repeated click to the activity's clear-cache dialog; it
 * does no clearing itself and ignores the network and online flags.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ClearCacheClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    ClearCacheClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Ignored while repeated is true; otherwise calls showClearCacheDialog on the activity.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }

        activity.showClearCacheDialog();
    }
}
