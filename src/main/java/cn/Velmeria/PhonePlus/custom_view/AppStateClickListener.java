/*
 * Acts on the first click of an AppStateButton according to the app's state. State 2 launches the
 * package. State 3 sends a request handled by AppPrizeHandler behind a loading dialog. Any other
 * state opens the installer for a cached APK, or queues a download if there is none.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.AppDownloadManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;

class AppStateClickListener extends ExtendOnClickListener {

    final AppStateButton button;

    AppStateClickListener(AppStateButton button) {
        this.button = button;
    }

    @Override
    public void onClick(boolean isFirstClick, boolean inSameClick, boolean shouldThrottle, View v) {
        // Only a click with isFirstClick set does anything.
        if (isFirstClick) {
            if (button.appInfo.getState() == 2) {
                button.launchApp(button.appInfo.getPackageName());
            } else if (button.appInfo.getState() == 3) {
                PNApplication.recordEvent("107", String.format("%1$s-领取金币次数", button.appInfo.name));
                // The button's context must be a BaseActivity, or the cast throws
                // ClassCastException.
                final BaseActivity activity = (BaseActivity) button.getContext();
                activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_dai_zhong);
                // The current time in milliseconds is the param header, and 4 is the action.
                AppPrizeHandler updateHandler = new AppPrizeHandler(this, String.valueOf(System.currentTimeMillis()), button.appInfo.id, 4, activity);
                PhonePlusApi.sendRequest(updateHandler);
            } else {
                // Path example: an app named Foo with id 12 gives TEMP_DIR + "Foo_12.apk".
                String path = SdCardManager.TEMP_DIR + button.appInfo.name + "_" + button.appInfo.id + ".apk";
                File file = new File(path);
                if (file.exists()) {
                    // A state-0 record moves to state 1 before the installer opens.
                    if (button.appInfo.state == 0) {
                        AppInfoDao.updateState(button.appInfo.getPackageName(), 1);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    PNApplication.getAppContext().startActivity(intent);
                } else {
                    PNApplication.recordEvent("107", String.format("%1$s-点击次数", button.appInfo.name));
                    // Queues the app first, then requests its task by id.
                    AppDownloadManager.enqueue(button.appInfo);
                    AppDownloadManager.requestTask(button.appInfo.id);
                }
            }
        }
    }
}
