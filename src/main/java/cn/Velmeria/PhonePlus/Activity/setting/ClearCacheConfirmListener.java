/*
 * Dialog button handler that logs out on the activity, shows a progress dialog, then submits a
 * ClearCacheRunnable to the thread pool for the service-side logout.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingAct activity;

    ClearCacheConfirmListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
        // The progress dialog is shown before the task is submitted, so it is visible while the
        // background work runs.
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.qing_saodeng);
        ThreadPoolManager.getInstance().submitTask(new ClearCacheRunnable(this));
    }
}
