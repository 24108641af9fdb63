/*
 * Reports only the toErrorCode status of a response, with its tag, through onCountResult without
 * parsing the body.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

class SimpleResultCallback implements StringResultCallback {
    final PhonePlusApi owner;
    final String tag;

    SimpleResultCallback(final PhonePlusApi owner, final String tag) { this.owner = owner; this.tag = tag; }

    @Override
    public void onResult(String response) {
        int code = PhonePlusApi.toErrorCode(response);
        this.owner.requestListener.onCountResult(this.tag, code);
    }
}
