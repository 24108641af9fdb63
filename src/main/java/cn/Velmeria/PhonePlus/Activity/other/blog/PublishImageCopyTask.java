/*
 * Re-encodes a picked image before editing. It decodes the image as RGB_565, saves it with the
 * value 75 to the publish directory under the given timestamp, points the MediaResource at that
 * file, then posts ImageEditLaunchTask to the UI thread. Both path expressions use the same
 * timestamp, so they name the same file, and the path is updated before posting because the launch
 * task reads it.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.Activity.media.CropUtil;
import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

class PublishImageCopyTask implements Runnable {
    final PublishBlogAct activity;
    final MediaResource mediaItem;
    final long timestamp;

    PublishImageCopyTask(PublishBlogAct act, MediaResource item, long now) {
        this.activity = act;
        this.mediaItem = item;
        this.timestamp = now;
    }

    @Override
    public void run() {
        Bitmap bmp = BitmapUtils.decodeFileRgb565(mediaItem.getFilePath());
        CropUtil.saveBitmap(bmp, SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH) + timestamp, 75);
        mediaItem.setFilePath(SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH) + timestamp);
        activity.runOnUiThread(new ImageEditLaunchTask(this));
    }
}
