/*
 * Posted to the UI thread by ClearHistoryTask once its deletions finish. It switches the loading
 * dialog to the OK icon and the success text, then calls the activity's runDelayed with 2000.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class ClearHistorySuccessTask implements Runnable {
    final ClearHistoryTask task;
    final MessageSetAct activity;

    ClearHistorySuccessTask(ClearHistoryTask task, MessageSetAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.qing_chu_cheng_gong);
        activity.runDelayed(2000);
    }
}
