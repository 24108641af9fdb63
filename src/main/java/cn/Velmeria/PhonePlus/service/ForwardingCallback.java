/*
 * Hands each response string unchanged to an HttpRequestHandle's onFinish, so the handle can be
 * used where a StringResultCallback is expected.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

final class ForwardingCallback implements StringResultCallback {
    final HttpRequestHandle target;

    ForwardingCallback(HttpRequestHandle h) { target = h; }

    @Override
    public void onResult(String params) {
        this.target.onFinish(params);
    }
}
