/*
 * Background task that empties the images directory when the SD card is mounted and reports the
 * outcome on the UI thread through ClearResultRunnable. Nothing happens when the held activity is
 * null.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class ClearImageCacheTask extends ValueRunnable<SettingAct> {
    final SettingAct activity;

    ClearImageCacheTask(SettingAct activity, SettingAct settingAct) {
        super(settingAct);
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAct activity = this.getValue();
        if (activity != null) {
            // isMounted doubles as the success flag, so success is decided by the mount check
            // alone: with no card mounted, the result is ICON_FAILED with qing_chu_shi_bai.
            boolean isMounted = false;
            if (SdCardManager.isSdCardMounted()) {
                SdCardManager.clearDirectory(SdCardManager.getGlobalDirPath(SdCardManager.GlobalDir.IMAGES));
                isMounted = true;
            }

            int result = isMounted ? StringResources.qing_chu_cheng_gong : StringResources.qing_chu_shi_bai;
            int icon = isMounted ? PromptDialog.ICON_OK : PromptDialog.ICON_FAILED;

            // The dialog updates in ClearResultRunnable must run on the UI thread, so they are
            // posted with runOnUiThread.
            activity.runOnUiThread(new ClearResultRunnable(this, icon, result, activity));
        }
    }
}
