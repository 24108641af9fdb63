/*
 * Confirmation handler for leaving a group: it shows a progress dialog with the quitting text,
 * then asks ServiceHelper to quit the group whose id was captured at construction.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class QuitGroupClickListener implements DialogInterface.OnClickListener {
    final GroupSettingAct activity;
    final int groupId;

    QuitGroupClickListener(GroupSettingAct groupSettingAct, int groupId) {
        this.activity = groupSettingAct;
        this.groupId = groupId;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tui_chu_zhong);
        // Nothing here dismisses the progress dialog.
        ServiceHelper.getInstance().quitGroup(this.groupId);
    }
}
