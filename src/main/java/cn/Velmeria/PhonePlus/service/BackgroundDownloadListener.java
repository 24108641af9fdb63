/*
 * Positive background button of the download dialog: moves progress reporting from the dialog to a
 * notification while the task keeps running.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.DialogInterface;

class BackgroundDownloadListener implements DialogInterface.OnClickListener {

    final ApkDownloadTask task;

    BackgroundDownloadListener(ApkDownloadTask task) {
        this.task = task;// 放在后台的yesButton
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VersionManager.isForceUpdate()) { // 强制升级
            // In a forced update a handler message is sent here rather than dismissing the dialog.
            HandlerManager.getInstance().sendEmptyMessage(2102);
        } else {
            task.progressDialog.dismiss();
        }
        task.showNotification();
    }
}
