/*
 * Background task that decodes the picked image and saves it into the temp directory under the
 * timestamp. It then points the media item at that copy and posts OpenImageEditRunnable to the
 * box's handler, so the edit screen opens on the handler's thread.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.Activity.media.CropUtil;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

//压缩图片
class ImageCompressRunnable implements Runnable {
    final MessageInputBox box;
    /**
     * Changed in place by run; OpenImageEditRunnable later reads its new path.
     */
    final MediaResource mediaItem;
    /**
     * Names the temp file, so each timestamp gets its own copy.
     */
    final long timestamp;

    ImageCompressRunnable(MessageInputBox box, MediaResource mediaItem, long timestamp) {
        this.box = box;
        this.mediaItem = mediaItem;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Passed as the third argument of CropUtil.saveBitmap.
        int i = 75;
        //读取图片
        Bitmap bitmap = BitmapUtils.decodeFileRgb565(this.mediaItem.getFilePath());
        //用临时的容器存储
        CropUtil.saveBitmap(bitmap, SdCardManager.TEMP_DIR + this.timestamp, i);
        //修改图片路径
        this.mediaItem.setFilePath(SdCardManager.TEMP_DIR + this.timestamp);
        //送到主线程
        Handler handler = this.box.getHandler();
        // Without a handler the edit screen is not opened, although the temp file is already
        // written and the path already changed.
        if (handler != null)
            handler.post(new OpenImageEditRunnable(this));
    }
}
