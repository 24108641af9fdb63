/*
 * Like CodeResultCallback, but the response goes through PhonePlusApi.toErrorCodeChecked with its
 * flag set to true before the code, tag and extra reach the HttpErrorCallback's onFailure.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 将响应转换为错误码(带标志)后回调
 */
class FlaggedCodeCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final HttpErrorCallback callback;
    final String tag;
    final String extra;

    FlaggedCodeCallback(PhonePlusApi owner, HttpErrorCallback callback, String tag, String extra) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public void onResult(String error) {
        int code = PhonePlusApi.toErrorCodeChecked(error, true);

        // With a null callback the code is computed and then discarded.
        if (this.callback != null) {
            this.callback.onFailure(tag, code, extra);
        }
    }
}
