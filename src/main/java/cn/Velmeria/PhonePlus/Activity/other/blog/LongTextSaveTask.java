/*
 * Sends the blog text and keeps overlong text as a file. If the display length exceeds 170, the
 * full text is written to a file named by the current time in the publish directory and added as a
 * type-4 attachment. Only the first 170 characters then go to sendBlog. If the write fails, the
 * attachment is skipped but the cut text is still sent.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.PublishAttachment;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.FileUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class LongTextSaveTask implements Runnable {
    final PublishBlogAct activity;

    LongTextSaveTask(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void run() {
        final String raw = activity.contentEdit.getText().toString();
        if (StringUtils.getDisplayLength(raw) > 170) {
            long now = System.currentTimeMillis();
            String dest = SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH)
                    + now;
            if (FileUtils.writeBytesToFile(dest,
                    raw.getBytes()) == true) {
                final PublishAttachment textAttach = new PublishAttachment();
                textAttach.setType(4);
                textAttach.setFilePath(dest);
                activity.attachments.add(textAttach);
            }
            activity.sendBlog(raw.substring(0, 170));
        } else {
            activity.sendBlog(raw);
        }
    }
}
