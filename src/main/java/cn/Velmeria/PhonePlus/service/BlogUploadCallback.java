/*
 * Continues the upload chain that BlogPublisher starts. Each successful upload appends its
 * response to the publisher. It then uploads the next pending attachment, or, when none remain,
 * submits the post with every response and the logged-in user's id. A failed upload stops the
 * chain and sends message 2158 with KEY_RESULT -1 through HandlerManager.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.BlogAttachment;

import java.util.List;

import org.json.JSONObject;

class BlogUploadCallback implements BlogUploadListener {

    final BlogPublisher owner;
    /**
     * This is the list that BlogPublisher.uploadAttachments shrinks, so a size of zero means the
     * last upload has finished.
     */
    final List<BlogAttachment> pending;

    BlogUploadCallback(BlogPublisher owner, List<BlogAttachment> pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onUploadResult(int result, BlogAttachment blogAttachment, JSONObject responseObj) {
        if (result == 0) {
            owner.attachments.add(responseObj);

            if (pending.size() == 0) {
                int userId = LoginSession.getInstance().getMasterInfo().getUserId();

                PhonePlusApi phonePlusApi = PhonePlusApi.getInstance();
                String requestId = owner.createTimestamp();
                phonePlusApi.submitBlogWithAttachments(requestId, owner.content, userId, owner.type, owner.title, owner.attachments);
            } else {
                owner.uploadAttachments(pending);
            }
        } else if (result != 0) {
            Bundle argBundle = new Bundle();
            argBundle.putInt("KEY_RESULT", -1);
            HandlerManager.getInstance().sendMessage(2158, argBundle);
        }
    }
}
