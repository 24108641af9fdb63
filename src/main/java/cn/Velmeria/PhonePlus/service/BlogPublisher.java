/*
 * Publishes a blog post. Text-only posts go straight to PhonePlusApi.submitBlogText. Posts with
 * attachments keep their text, title and type in the fields below and upload their files one at a
 * time through BlogUploadCallback, which submits the whole post once no files remain.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogPublisher {

    String content;
    String title;
    int type;

    /**
     * Upload responses gathered by BlogUploadCallback. Uploads take the last element first, so
     * these are in the reverse order of the caller's list.
     */
    List<JSONObject> attachments = new ArrayList<JSONObject>();

    public void publish(String content, List<BlogAttachment> attachments, String title, int type) {
        // Straight double quotes become U+201C, so say "hi" turns into say “hi“. This escaped text
        // is what the attachment path stores.
        String escapedContent = content.replace("\"", "\u201c");
        if (attachments != null && attachments.size() > 0) {
            this.content = escapedContent;
            this.title = title;
            this.type = type;
            uploadAttachments(attachments);
        } else {
            PhonePlusApi api = PhonePlusApi.getInstance();

            String requestId = createTimestamp();
            api.submitBlogText(requestId, content, type, title);
        }
    }

    /**
     * Removes the last element from the caller's list, so that list must be mutable. The same
     * shrinking list goes to the callback, which uses it to start the next upload.
     */
    final void uploadAttachments(List<BlogAttachment> attachments) {
        BlogAttachment blogAttachment = attachments.remove(attachments.size() - 1);

        String requestId = createTimestamp();
        PhonePlusApi.getInstance().uploadBlogFile(requestId, blogAttachment, new BlogUploadCallback(this, attachments));
    }

    final String createTimestamp() {
        long now = System.currentTimeMillis();
        return String.valueOf(TimeUtils.normalizeTimestamp(now));
    }
}
