/*
 * Runnable that marks a download record and then hands an APK file to the system installer. run
 * first sets the AppInfoDao state for the key to 1 and posts empty message 2199 through
 * HandlerManager. It then starts a VIEW intent on the file with the package-archive MIME type from
 * the application context.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Intent;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;

import java.io.File;

class ApkInstallTask implements Runnable {

    final AppDownloadCallback owner;
    final String key;
    final String apkPath;

    ApkInstallTask(AppDownloadCallback appDownloadCallback, String key, String apkPath)
    {
        owner = appDownloadCallback;
        this.key = key;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        AppInfoDao.updateState(key, 1);
        HandlerManager.getInstance().sendEmptyMessage(2199);
        Intent intent = new Intent("android.intent.action.VIEW");
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        PNApplication.getAppContext().startActivity(intent);
    }
}
