/*
 * Runs on the main handler when no custom background applies and paints the view with the fixed
 * colour #f4f4f4 instead of a bitmap, ignoring any OutOfMemoryError.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.graphics.Color;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

/**
 * 设置默认背景的Runnable
 */
final class SetDefaultBackgroundRunnable extends ValueRunnable {
    final LoadBackgroundTask task;
    final SimpleAsyncImageView view;

    SetDefaultBackgroundRunnable(LoadBackgroundTask task, SimpleAsyncImageView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            this.view.setBackgroundColor(Color.parseColor("#f4f4f4"));
        } catch (OutOfMemoryError e) {
        }
    }
}
