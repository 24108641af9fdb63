/*
 * Posted by PublishImageCopyTask once the copy is saved. It opens PublishImageEditAct with request
 * code 102 on the copied file's URI and passes the user's publish directory for both directory
 * arguments.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ImageEditLaunchTask implements Runnable {
    final PublishImageCopyTask copyTask;

    ImageEditLaunchTask(PublishImageCopyTask task) {
        this.copyTask = task;
    }

    @Override
    public void run() {
        PublishImageEditAct.launch(copyTask.activity, 102,
                StringUtils.toFileUri(copyTask.mediaItem.getFilePath()),
                SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH),
                SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH));
    }
}
