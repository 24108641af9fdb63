/*
 * Shows or hides the new-comment notify row on the UI thread from a pending count. A positive
 * count shows the row with a formatted message; zero or less hides it and cancels the system
 * notification.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.NotificationHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class UpdateCommentCountRunnable implements Runnable {
    final LoadCommentCountTask task;
    final int count;
    final BlogHomeAct activity;

    UpdateCommentCountRunnable(LoadCommentCountTask task, int count, BlogHomeAct activity) {
        this.task = task;
        this.count = count;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (count > 0) {
            // When notifyItem is still null, addPreDrawListener is called before the row is made
            // visible.
            if (task.activity.notifyItem == null) task.activity.addPreDrawListener();
            ViewUtils.setVisibilityIfChanged(activity.notifyItem, View.VISIBLE);
            activity.notifyText.setText(
                    task.activity.getString(StringResources.ni_you_d_tiao_xin_pl, count));
        } else {
            NotificationHelper.cancelNotification(4102);
            // Hiding is skipped when the row was never set.
            if (task.activity.notifyItem != null) {
                ViewUtils.setVisibilityIfChanged(activity.notifyItem, View.GONE);
            }
        }
    }
}
