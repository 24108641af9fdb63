/*
 * Reports 0 to the HttpErrorCallback when any response body arrived, and -1 when the body is null,
 * empty or equal to the HttpUtils_Net_Error marker; the content is not otherwise inspected.
 */
package cn.Velmeria.PhonePlus.service;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 收到响应时回调0, 响应为空或网络错误时回调-1
 */
final class NetResultCallback implements StringResultCallback {

    final HttpErrorCallback callback;
    final String tag;
    final String extra;

    NetResultCallback(HttpErrorCallback callback, String tag, String extra) {
        this.callback = callback;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public void onResult(String error) {
        boolean success = !TextUtils.isEmpty(error) && !"HttpUtils_Net_Error".equals(error);

        // A null callback means the result is dropped.
        if (this.callback != null) {
            this.callback.onFailure(tag, success ? 0 : -1, extra);
        }
    }
}
