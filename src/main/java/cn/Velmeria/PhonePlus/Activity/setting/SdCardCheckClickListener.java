/*
 * Opens the points offer wall for MineAct's userId, with the points club value from
 * AppConfigManager, only after a probe of external storage succeeds. The probe reads and logs the
 * free block count of the external storage directory. If the probe throws, the error is logged, a
 * toast with gai_gong_neng_zan_shi_bky is shown and the offer wall is not opened.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.OfferWallHelper;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.utils.Logger;

import java.io.File;

class SdCardCheckClickListener extends ExtendOnClickListener {
    final MineAct activity;

    SdCardCheckClickListener(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Acts only when networkAvailable and online are both true and repeated is false.
        if (networkAvailable && online && !repeated) {
            try {
                File Sd = Environment.getExternalStorageDirectory();
                StatFs statf = new StatFs(Sd.getPath());
                // The count is used only for the log line; what matters is that these calls
                // complete without throwing.
                int Count = statf.getFreeBlocks();
                Logger.logFormatted("MineAct", "SDCard free blocks:%d", Count);
            } catch (Exception e) {
                Logger.logError("MineAct", "", e);
                activity.showToast(StringResources.gai_gong_neng_zan_shi_bky);
                return;
            }

            OfferWallHelper.showOfferWall(
                    activity.getActivity(),
                    AppConfigManager.getInstance().getPointsClub(),
                    activity.userId);
        }
    }
}
