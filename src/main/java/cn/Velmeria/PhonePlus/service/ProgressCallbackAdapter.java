/*
 * Adapts HttpTaskListener events to an HttpProgressCallback and adds the stored tag. Progress and
 * error events are forwarded, and onSuccess does nothing.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpProgressCallback;
import cn.Velmeria.PhonePlus.service.http.HttpTaskListener;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

/**
 * 下载进度回调监听
 */
class ProgressCallbackAdapter implements HttpTaskListener {
    private HttpProgressCallback callback;
    private String tag;

    public ProgressCallbackAdapter(String tag, HttpProgressCallback callback) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onProgress(long totalSize, long downloadSize, int percent) {
        // With a null callback, progress and error events are dropped.
        if (callback != null) {
            callback.onProgress(tag, totalSize, downloadSize, percent);
        }
    }

    @Override
    public void onError(HttpUtils.HttpErrorType error) {
        if (callback != null) {
            callback.onError(tag, error);
        }
    }

    @Override
    public void onSuccess(String body) {

    }

}
