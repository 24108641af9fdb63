/*
 * Wraps a loaded call-log list as a task; running it passes the list to the activity's record
 * adapter.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import java.util.List;

class CallRecordListRunnable implements Runnable {
    final CallRecardDetailAct activity;
    final List items;

    CallRecordListRunnable(CallRecardDetailAct activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        this.activity.recordAdapter.setItems(this.items);
    }
}
