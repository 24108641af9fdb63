/*
 * Passes the raw response string unchanged to HttpRequestHandle.onFinish; callback must be
 * non-null, because it is called without a check.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 纯转发, 不作处理
 */
class UploadForwardingCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final HttpRequestHandle callback;

    UploadForwardingCallback(PhonePlusApi owner, HttpRequestHandle callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String error) {
        this.callback.onFinish(error);
    }

}
