/*
 * UI-thread step after the image cache is cleared: it replaces the progress dialog with the result
 * icon and message, calls runDelayed with 2000, and asks the activity to scan the cache again.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

class ClearResultRunnable implements Runnable {
    final ClearImageCacheTask task;
    final int type;
    final int messageRes;
    final SettingAct activity;

    ClearResultRunnable(ClearImageCacheTask task, int type, int messageRes, SettingAct activity) {
        this.task = task;
        this.type = type;
        this.messageRes = messageRes;
        this.activity = activity;
    }

    @Override
    public void run() {
        task.activity.dismissLoadingDialog();
        task.activity.showLoadingDialogNow(type, messageRes);
        task.activity.runDelayed(2000);
        activity.scanCache();
    }
}
