/*
 * Confirm handler of the clear-history dialog. It first shows a progress dialog with the clearing
 * text, then hands the deletions to ClearHistoryTask on the shared thread pool, so the database
 * work runs off the caller's thread.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final MessageSetAct activity;

    ClearHistoryDialogListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.qing_chu_zhong);
        ThreadPoolManager.getInstance().submitTask(new ClearHistoryTask(this, activity));
    }
}
