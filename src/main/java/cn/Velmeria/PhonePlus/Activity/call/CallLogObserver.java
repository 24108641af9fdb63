/*
 * Debounces content-change notifications into one delayed refresh of the activity's call log list.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver {
    final CallRecardDetailAct activity;

    CallLogObserver(CallRecardDetailAct activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        Handler handler = this.activity.getHandler();
        // Removing the pending task first means each change restarts the 800 ms wait, so a burst
        // of changes ends in a single refresh.
        handler.removeCallbacks(this.activity.refreshTask);
        handler.postDelayed(this.activity.refreshTask, 800L);
    }
}
