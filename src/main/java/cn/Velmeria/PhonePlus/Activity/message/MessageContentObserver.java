/*
 * Watches message data for MessageAct and collapses bursts of changes into one delayed refresh.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.Velmeria.PhonePlus.Activity.group.GroupDataHelper;

class MessageContentObserver extends ContentObserver {
    final MessageAct activity;

    MessageContentObserver(MessageAct activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Self-triggered changes are delivered only while GroupDataHelper reports an update in
        // progress.
        return GroupDataHelper.isUpdating();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Each outside change cancels the pending refresh and reschedules it, so changes at 0, 300
        // and 600 ms give one refresh at 1400 ms.
        if (!selfChange) {
            activity.getHandler().removeCallbacks(activity.refreshTask);
            activity.getHandler().postDelayed(activity.refreshTask, 800);
        }
    }
}
