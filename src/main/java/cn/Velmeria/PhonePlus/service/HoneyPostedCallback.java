/*
 * Parses the response to a honey post and gives the tag, status and parsed post to the listener
 * from the callbacks package. That listener type has the same simple name as this class, so it is
 * written out in full.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.HoneyPosted;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class HoneyPostedCallback implements StringResultCallback {
    final cn.Velmeria.PhonePlus.callbacks.HoneyPostedCallback listener;
    final String tag;

    HoneyPostedCallback(cn.Velmeria.PhonePlus.callbacks.HoneyPostedCallback l, String t) {
        this.listener = l;
        this.tag = t;
    }

    @Override
    public void onResult(String params) {
        HoneyPosted post = null;
        int code = PhonePlusApi.toErrorCode(params);
        if (code == 0)
            try {
                JSONObject json = new JSONObject(params);
                code = PhonePlusApi.getResultCode(json);
                // A missing "thread_info" object throws JSONException and the catch does nothing,
                // so code keeps whatever value it had when the throw happened and post stays null.
                post = ModelJsonParser.parseHoneyPosted(json.getJSONObject("thread_info"));
            } catch (JSONException e) {
            }
        // A post is passed only with code 0, so a body with a non-zero result code yields null
        // even if thread_info parsed.
        if (code != 0)
            post = null;
        this.listener.onHoneyPosted(this.tag, code, post);
    }
}
