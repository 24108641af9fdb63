/*
 * Compresses each picked image to a JPEG in the user's publish directory, naming each file by
 * System.nanoTime(). It then points the MediaResource at the new file so later steps use the copy.
 * When every item is done, it posts ImageCompressDoneTask through runOnUiThread, so the activity's
 * views are changed only on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.common.Typed;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

class ImageCompressTask implements Runnable {
    final PublishBlogAct activity;
    final ArrayList mediaList;

    ImageCompressTask(PublishBlogAct act, ArrayList list) {
        this.activity = act;
        this.mediaList = list;
    }

    @Override
    public void run() {
        for (int i = 0, n = mediaList.size(); i < n; i++) {
            // The raw list is cast item by item, so every element must be a MediaResource.
            MediaResource mrs = (MediaResource) mediaList.get(i);
            final String compressedFilePath = SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH) + System.nanoTime();
            BitmapUtils.compressImageFile(Typed.EImageType.JPEG,
                    compressedFilePath, mrs.getFilePath(),
                    250000);
            mrs.setFilePath(compressedFilePath);
        }
        activity.runOnUiThread(new ImageCompressDoneTask(this));
    }
}
