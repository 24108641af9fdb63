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

    /** Clears the current download under queueLock and starts the next; runs on the main thread. */
    private static final Runnable DOWNLOAD_NEXT = new Runnable() {
        @Override
        public void run() {
            synchronized (AppDownloadManager.queueLock) {
                AppDownloadManager.currentDownload = null;
            }

            AppDownloadManager.downloadNext();
        }
    };

    @Override
    public void onProgress(String tag, long totalSize, long downloadSize, int progress) {
    }

    @Override
    public void onFailure(String tag, int timeCost, String body) {
        // The install runs on the pool, so the next download starts without waiting for it.
        ThreadPoolManager.getInstance().submitTask(new ApkInstallTask(this, tag, body));

        // Called on the download's worker thread: the current slot is cleared on the main thread,
        // where the task list reads it, before downloadNext runs, so the next item is free to start.
        HandlerManager.getMainHandler().post(DOWNLOAD_NEXT);
    }

    @Override
    public void onError(String tag, HttpUtils.HttpErrorType error) {
        // Called on the download's worker thread; Toast.makeText needs a thread with a Looper, so
        // the error is delivered on the main thread.
        HandlerManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PNApplication.getAppContext(), StringResources.xia_zai_shi_bai, Toast.LENGTH_SHORT).show();
                DOWNLOAD_NEXT.run();
            }
        });
    }
}
