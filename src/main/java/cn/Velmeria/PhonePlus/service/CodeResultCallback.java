/*
 * Maps a response string to an error code with PhonePlusApi.toErrorCode and passes that code, with
 * the stored tag and extra, to an HttpErrorCallback's onFailure.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 将响应转换为错误码后回调
 */
final class CodeResultCallback implements StringResultCallback {
    final HttpErrorCallback callback;
    final String tag;
    final String extra;

    CodeResultCallback(HttpErrorCallback callback, String tag, String extra) {
        this.callback = callback;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public void onResult(String error) {
        int code = PhonePlusApi.toErrorCode(error);

        // A null callback is allowed, and the computed code is then dropped.
        if (this.callback != null) {
            this.callback.onFailure(tag, code, extra);
        }
    }
}
