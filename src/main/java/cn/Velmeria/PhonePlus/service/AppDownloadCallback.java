package cn.Velmeria.PhonePlus.service;

import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.http.HttpProgressCallback;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

/**
 * 下载进度监听
 */
final class AppDownloadCallback implements HttpProgressCallback {

    @Override
    public void onProgress(String tag, long totalSize, long downloadSize, int progress) {
    }

    @Override
    public void onFailure(String tag, int timeCost, String body) {
        // The install runs on the pool, so the next download starts without waiting for it.
        ThreadPoolManager.getInstance().submitTask(new ApkInstallTask(this, tag, body));

        // The current slot is cleared under queueLock before downloadNext runs, so the next item
        // is free to start.
        synchronized (AppDownloadManager.queueLock) {
            AppDownloadManager.currentDownload = null;
        }

        AppDownloadManager.downloadNext();
    }

    @Override
    public void onError(String tag, HttpUtils.HttpErrorType error) {
        // Called on the download's worker thread; Toast.makeText needs a thread with a Looper, so
        // the error is delivered on the main thread.
        HandlerManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PNApplication.getAppContext(), StringResources.xia_zai_shi_bai, Toast.LENGTH_SHORT).show();

                synchronized (AppDownloadManager.queueLock) {
                    AppDownloadManager.currentDownload = null;
                }

                AppDownloadManager.downloadNext();
            }
        });
    }
}
