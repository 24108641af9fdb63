/*
 * Task that, when run, makes the activity load its call logs again.
 */
package cn.Velmeria.PhonePlus.Activity.call;

class CallRecordReloadRunnable implements Runnable {
    final CallRecardDetailAct activity;

    CallRecordReloadRunnable(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadCallLogs();
    }
}
