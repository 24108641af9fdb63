/*
 * Background task that totals the size of the cached image files and posts the formatted text to
 * the settings screen's handler as message 1. It does nothing when getValue returns null or the
 * file list is null.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;
import java.util.ArrayList;

class CalcCacheSizeTask extends ValueRunnable<SettingAct> {
    final SettingAct activity;

    CalcCacheSizeTask(SettingAct activity, SettingAct settingAct) {
        super(settingAct);
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAct activity = this.getValue();
        if (activity != null) {
            ArrayList files = SettingAct.listImageFiles();
            if (files != null) {
                long size = SdCardManager.calculateSize((File[]) files.toArray(new File[files.size()]));
                // A total of zero or less shows the fixed text "0 K" instead of being formatted.
                String text = size > 0L ? SdCardManager.formatFileSize(size) : "0 K";
                activity.getHandler().obtainMessage(1, text).sendToTarget();
            }
        }
    }
}
