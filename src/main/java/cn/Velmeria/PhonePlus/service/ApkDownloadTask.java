/*
 * Downloads an APK over HTTP on a background thread into the user download directory and reports
 * progress first in a ProgressDialog and later, if the user sends it to the background, in an
 * ongoing notification. onPreExecute shows the dialog. doInBackground streams the response into a
 * file and publishes each change in whole percent. onProgressUpdate pushes that percent to the
 * dialog and the notification, and onPostExecute tears the UI down and passes the file to
 * VersionManager.installApkIfValid. Stopping is cooperative: after each chunk the read loop checks
 * VersionManager's shared downloading flag, which the cancel listener clears.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fields are package-visible because the dialog listeners read progressDialog and call
 * showNotification and cancelNotification on the task they were given.
 */
class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Request code of the PendingIntent behind the notification.
     */
    static int requestCode = 0x01;
    /**
     * The same id is used in notify and cancel, so each progress refresh replaces one notification
     * rather than adding new ones.
     */
    static int notificationId = 0x1001;
    Context context;
    NotificationManager notificationManager;
    ProgressDialog progressDialog;
    Notification notification;
    /**
     * Last percent published; compared with each new value so publishProgress runs only when the
     * whole percent changes.
     */
    int progressPercent = 0;
    /**
     * Bytes written in this run, later passed to installApkIfValid as the actual size.
     */
    int downloadedBytes = 0;
    /**
     * Content-Length of the response, negative when the server does not send one.
     */
    long totalBytes = 0;
    File apkFile = null;

    ApkDownloadTask(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so progressDialog exists before
        // onProgressUpdate dereferences it without a null check.
        showProgressDialog(context);
    }

    @Override
    protected Boolean doInBackground(String... param) {

        DefaultHttpClient httpClient = null;
        boolean isSuccess = false;
        InputStream stream = null;
        FileOutputStream fos = null;
        try {
            // Raised before any work so that the read loop and the cancel listener share one flag.
            VersionManager.setDownloading(true);
            File downloadDir = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.DOWNLOAD));
            // A non-directory at this path is removed so that mkdirs can create the directory;
            // when nothing exists the delete does nothing.
            if (!downloadDir.isDirectory()) {
                downloadDir.delete();
            }
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            // Only the first parameter is used, as the download URL.
            HttpGet httpGet = new HttpGet(param[0]);
            httpClient = HttpUtils.createClient(param[0]);
            HttpResponse response = httpClient.execute(httpGet);

            // Any status other than 200 skips the download and leaves isSuccess false, so
            // onPostExecute shows the failure toast.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                totalBytes = response.getEntity().getContentLength();
                // The name comes from the latest version code: 102003 gives "Phoneplus_1.2.3",
                // with no extension, the same name the cancel listener rebuilds to delete.
                String apkName = VersionManager.formatVersion("Phoneplus_", VersionManager.getLatestVersionCode());
                apkFile = new File(downloadDir.getAbsolutePath(), apkName);
                // A file left from an earlier run is reused only if installApkIfValid accepts it,
                // which also starts the installer from here; otherwise it is deleted and
                // downloaded again.
                if (apkFile.exists()) {
                    FileInputStream fis = new FileInputStream(apkFile);
                    long fileSize = fis.available();
                    fis.close();
                    if (VersionManager.installApkIfValid(fileSize, totalBytes, apkFile)) {
                        isSuccess = true;
                        return isSuccess;
                    } else {
                        apkFile.delete();
                    }
                }
                apkFile.createNewFile();

                stream = response.getEntity().getContent();
                // Append mode, but the file was just created empty, so writing starts at byte
                // zero.
                fos = new FileOutputStream(apkFile, true);
                byte[] data = new byte[256];
                int cur_pos = 0;
                while ((cur_pos = stream.read(data)) > 0) {
                    downloadedBytes += cur_pos;
                    // With 512 of 2048 bytes read this gives 25.
                    int newProgress = (int) (((double) downloadedBytes / (double) totalBytes) * 100);
                    if (newProgress != progressPercent) {
                        publishProgress(newProgress);
                    }
                    progressPercent = newProgress;
                    fos.write(data, 0, cur_pos);
                    // The flag is checked after each chunk is written; clearing it elsewhere ends
                    // the loop with the partial file on disk.
                    if (!VersionManager.isDownloading()) {
                        break;
                    }
                }
                // When the length was unknown and the loop ran to the end, the byte count becomes
                // the expected size, so the size check in installApkIfValid compares equal.
                if (totalBytes < 0 && VersionManager.isDownloading()) {
                    totalBytes = downloadedBytes;
                }
                VersionManager.setDownloading(false);
                isSuccess = true;
            }

        } catch (Exception ex) {
            // Any exception removes the partial file so that a later run cannot reuse it.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            VersionManager.setDownloading(false);
            ex.printStackTrace();
        } finally {
            // Close failures are only logged so that the connection shutdown and the flag reset
            // below still run.
            try {
                if (null != stream) {
                    stream.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != httpClient) {
                httpClient.getConnectionManager().shutdown();
            }
            // Cleared on every exit path, including the early return for a reused file.
            VersionManager.setDownloading(false);
        }
        return isSuccess;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The dialog may already be dismissed by the background button, while the task keeps
        // publishing.
        if (progressDialog.isShowing()) {// 如果更新对话框正在显示，更新它的进度
            progressDialog.setProgress(values[0]);
        }
        // notification is non-null only between showNotification and cancelNotification.
        if (notification != null) { // 更新notification进度
            RemoteViews rv = notification.contentView;
            rv.setProgressBar(ViewIds.progress_notification, 100, values[0], false);
            rv.setTextViewText(ViewIds.update_percent, PNApplication.getAppContext().getResources().
                    getString(StringResources.jing_du) + values[0] + "%");
            // Calling notify again with the same id redraws the modified RemoteViews.
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Not reached after task.cancel, because AsyncTask then calls onCancelled instead, which is
     * why the cancel listener does its own cleanup.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        cancelNotification();
        if (result) {
            // Checked again with this run's byte count against totalBytes before the installer
            // starts.
            VersionManager.installApkIfValid(downloadedBytes, totalBytes, apkFile);
        } else {
            Toast.makeText(context, "下载失败",
                    Toast.LENGTH_SHORT).show();
        }
        // if is a force update, kill the process
        if ( VersionManager.isForceUpdate()) {
            // Runs whether the download succeeded or failed.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds a new dialog on each call and replaces the field, so attachDownloadUi can re-show
     * progress on another context, and later updates go to the newest dialog.
     */
    public void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(context.getResources().getString(StringResources.zheng_zai_xia_zai_zhong
        ));
        progressDialog.setIcon(DrawableResources.icon);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        // With both flags off, neither a touch outside nor the back key dismisses the dialog; only
        // its buttons do.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // ***该事件由对话框取消按钮取消版本更新时触发
        if ( !VersionManager.isForceUpdate()) {// 非强制升级才show取消下载
            // The negative cancel button is added only when isForceUpdate is false, so a forced
            // update cannot be abandoned from here.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(StringResources.qu_xiao_xia_zai),
                    new CancelDownloadListener(this));
        }
        // ***后台运行按钮
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getResources().getString(StringResources.hou_tai_yun_xing),
                new BackgroundDownloadListener(this));

        progressDialog.show();

    }

    /**
     * show the notification bar
     */
    public void showNotification() {
        // Created with the current percent at zero; onProgressUpdate fills it in afterwards.
        notification = new Notification(DrawableResources.ic_notification_download, PNApplication.getAppContext().getResources().
                getString(StringResources.zheng_zai_xia_zai_zhong), System.currentTimeMillis());
        // 创建Notification的显示内容
        Bundle bundle = new Bundle();
        // Tapping the notification opens TabHostAct with these extras.
        Intent intent = new Intent(PNApplication.getAppContext(), TabHostAct.class);
        bundle.putBoolean("KEY_CHECK", true);
        bundle.putString("KEY_TASK_FLAG", "VersionManager");
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take the
        // new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(PNApplication.getAppContext(),
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(PNApplication.getAppContext().getPackageName(), LayoutIds.view_notification_download);
        notification.contentView = contentView;
        notification.contentView.setProgressBar(ViewIds.progress_notification, 100, 0, false);
        notification.contentView.setTextViewText(ViewIds.update_percent, PNApplication.getAppContext().getResources().
                getString(StringResources.jing_du) + "0%");
        // 设置PendingIntent
        notification.contentIntent = pendingIntent;
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // 把Notification传递给NotificationManager
        notificationManager.notify(notificationId, notification);

    }

    /**
     * clear the notification bar
     */
    public void cancelNotification() {
        // Nulling the field stops onProgressUpdate from re-posting it, and makes repeated calls
        // harmless.
        if (notification != null) {
            notificationManager.cancel(notificationId);
            notification = null;
        }
    }
}
