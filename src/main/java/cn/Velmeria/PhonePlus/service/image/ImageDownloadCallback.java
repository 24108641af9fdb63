/*
 * Receives the HTTP download events an ImageLoadTask starts for a missing file: it decodes and
 * delivers the result when the transfer ends, and relays progress and errors through the shared
 * handler only while the image view is still bound to that task.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.http.HttpProgressCallback;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;

import java.io.File;

class ImageDownloadCallback implements HttpProgressCallback {
    final ImageLoadTask task;
    final File file;

    ImageDownloadCallback(ImageLoadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onFailure(String url, int statusCode, String strResult) {
        // Status 0 is treated as a finished download; any other status delivers null without
        // decoding.
        Bitmap bitmap = statusCode == 0 ? task.decodeBitmap() : null;
        if (bitmap == null) {
            // Removing a partial or unreadable file makes the next run download again instead of
            // decoding it.
            file.delete(); // ignore return result
        }
        task.deliverResult(bitmap != null ? task.postProcess(bitmap) : null);
    }

    @Override
    public void onProgress(String url, long totalSize, long currentSize, int speed) {
        ImageLoadListener<?> currentListener = task.getListener();
        SimpleAsyncImageView imageView = task.getImageView();
        // A view reused for another task fails the identity check, so stale progress never reaches
        // it.
        if (currentListener != null && imageView != null && imageView.getImageLoadTask() == task) {
            Long[] data = new Long[]{totalSize, currentSize, (long) speed};
            ImageLoadTask.handler.obtainMessage(1, new ImageLoadMessage<>(currentListener, data))
                    .sendToTarget();
        }
    }

    @Override
    public void onError(String url, HttpErrorType errorType) {
        ImageLoadListener<?> currentListener = task.getListener();
        SimpleAsyncImageView imageView = task.getImageView();
        if (currentListener != null && imageView != null && imageView.getImageLoadTask() == task) {
            ImageLoadTask.handler.obtainMessage(2, new ImageLoadMessage<>(currentListener, errorType))
                    .sendToTarget();
        }
    }

}
