/*
 * Finishes LoadBlogInfoTask on the UI thread. It re-enables the clear control, and hides the
 * notify row only when notifications were actually cleared.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class UpdateBlogUiRunnable implements Runnable {
    final LoadBlogInfoTask task;
    final BlogHomeAct activity;
    final boolean hasNew;

    UpdateBlogUiRunnable(LoadBlogInfoTask task, BlogHomeAct activity, boolean hasNew) {
        this.task = task;
        this.activity = activity;
        this.hasNew = hasNew;
    }

    @Override
    public void run() {
        activity.notifyCleaner.setEnabled(true);
        if (hasNew) activity.notifyItem.setVisibility(View.GONE);
    }
}
