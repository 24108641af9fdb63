/*
 * Turns a raw response string into an error code with PhonePlusApi.toErrorCode and reports it,
 * with the stored request key, to the owner's requestListener through onStatusResult.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 将响应转换为错误码后通知请求监听
 */
class CodeOnlyCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final String key;

    CodeOnlyCallback(PhonePlusApi owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(String error) {
        int code = PhonePlusApi.toErrorCode(error);
        owner.requestListener.onStatusResult(key, code);
    }
}
