/*
 * Reports the outcome of a blog attachment upload to a BlogUploadListener, passing the attachment
 * back together with the parsed response.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

class BlogAttachmentCallback implements StringResultCallback {
    final PhonePlusApi owner;
    final BlogAttachment attachment;
    final BlogUploadListener listener;

    BlogAttachmentCallback(PhonePlusApi owner, BlogAttachment data, BlogUploadListener listener) {
        this.owner = owner;
        this.attachment = data;
        this.listener = listener;
    }

    @Override
    public void onResult(String response) {
        JSONObject result = null;
        // Only a toErrorCode value of 0 leads to parsing; any other value reaches the listener
        // unchanged with a null result.
        int bool = PhonePlusApi.toErrorCode(response);
        if (bool == 0)
            try {
                result = new JSONObject(response);
                // The attachment is stored inside the response JSON before the code is read, so
                // the listener can find it under this key.
                result.put("blog_thread_attach_from_server", this.attachment);
                bool = PhonePlusApi.getResultCode(result);
            } catch (Exception e) {
                e.printStackTrace();
                // result is not reset, so a failure after parsing still passes the parsed object
                // along with -1.
                bool = -1;
            }
        this.listener.onUploadResult(bool, this.attachment, result);
    }
}
