/*
 * Runs on the main handler to decode the background file at path through
 * BitmapUtils.decodeFileRgb565, set it on the view and fade it in with the platform fade_in
 * animation.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

/**
 * 设置群背景图片的Runnable
 */
final class SetBackgroundImageRunnable extends ValueRunnable {
    final LoadBackgroundTask task;
    final SimpleAsyncImageView view;
    final String path;

    SetBackgroundImageRunnable(LoadBackgroundTask task, SimpleAsyncImageView view, String path) {
        this.task = task;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        // An OutOfMemoryError here is caught and ignored, so the view keeps its previous content
        // and the fade-in is skipped.
        try {
            this.view.setImageBitmap(BitmapUtils.decodeFileRgb565(this.path));
            this.view.startAnimation(AnimationUtils.loadAnimation(this.view.getContext(), android.R.anim.fade_in));
        } catch (OutOfMemoryError e) {
        }
    }
}
