/*
 * Final step of ImageCompressTask, posted to the UI thread. It adds the compressed images to the
 * attachments with the value 1, then refreshes the grid and the publish state so both reflect the
 * new list.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.PublishAttachment;

class ImageCompressDoneTask implements Runnable {
    final ImageCompressTask compressTask;

    ImageCompressDoneTask(ImageCompressTask task) {
        this.compressTask = task;
    }

    @Override
    public void run() {
        // 添加到待发列表
        compressTask.activity.addMediaAttachments(compressTask.mediaList, 1);
        for (PublishAttachment attach : compressTask.activity.attachments) {
        }
        compressTask.activity.refreshAttachmentGrid();
        compressTask.activity.updatePublishEnabled();
    }
}
