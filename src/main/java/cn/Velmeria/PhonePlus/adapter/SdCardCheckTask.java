/*
 * Checks whether a file exists at path and posts the inverted result, wrapped in a
 * ViewVisibilityTask, to the main handler.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ValueTask;

class SdCardCheckTask extends ValueTask<View> {
    final GoodsAdapter owner;
    final String path;
    final int index;

    SdCardCheckTask(GoodsAdapter owner, View view, String path, int index) {
        super(view);
        this.owner = owner;
        this.path = path;
        this.index = index;
    }

    @Override
    public void run() {
        boolean fileNotExists = !SdCardManager.fileExists(path);
        // Only the boolean is handed to the main handler; the file check itself runs on whatever
        // thread calls run().
        HandlerManager.getMainHandler().post(new ViewVisibilityTask(this, fileNotExists));
    }
}
