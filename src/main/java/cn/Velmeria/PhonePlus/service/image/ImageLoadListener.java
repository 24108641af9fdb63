/*
 * Callback for one image load: progress and errors arrive through ImageLoadHandler, while onLoaded
 * may get a null bitmap when decoding or the download fails. The attachment goes to the
 * SoftRefHolder constructor.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;
import cn.Velmeria.PhonePlus.utils.SoftRefHolder;

/**
 * 图片加载结果侦听器
 */
public abstract class ImageLoadListener<T> extends SoftRefHolder<T> {
    public ImageLoadListener(T attachment) {
        super(attachment);
    }

    /**
     * 图片下载进度
     */
    public abstract void onProgress(long totalSize, long currentSize, int speed);

    /**
     * 图片加载完成
     */
    public abstract void onLoaded(DisplayParams displayParams, Bitmap bitmap);

    /**
     * 图片加载失败
     */
    public abstract void onError(HttpErrorType errorType);

}
