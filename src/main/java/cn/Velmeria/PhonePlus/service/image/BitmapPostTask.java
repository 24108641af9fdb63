/*
 * Delivers a cache-hit bitmap to a listener later on the shared handler, so onLoaded runs after
 * shouldLoadSync has already shown the image.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.Bitmap;

class BitmapPostTask implements Runnable {
    final ImageLoadTask task;
    final ImageLoadListener<?> listener;
    final Bitmap bitmap;

    BitmapPostTask(ImageLoadTask task, ImageLoadListener<?> listener, Bitmap bitmap) {
        this.task = task;
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.onLoaded(task.displayParams, bitmap);
    }
}
