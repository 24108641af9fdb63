/*
 * Negative button of the download dialog, added only for updates that are not forced: stops the
 * task, clears its dialog and notification, and deletes the partially written APK.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.DialogInterface;

import java.io.File;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final ApkDownloadTask task;

    CancelDownloadListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel the async task and the downloading in progress
        task.cancel(true);
        // Clearing the shared flag is what ends the read loop in doInBackground after its current
        // chunk.
        VersionManager.setDownloading(false);
        // close the download dialog and notification
        task.progressDialog.dismiss();
        task.cancelNotification();
        VersionManager.updateDialogEnabled = false;
        // The path is rebuilt exactly as doInBackground names the file, so the same file is
        // deleted.
        File apkFile = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.DOWNLOAD),
                VersionManager.formatVersion("Phoneplus_", VersionManager.getLatestVersionCode()));

        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }
    }
}
