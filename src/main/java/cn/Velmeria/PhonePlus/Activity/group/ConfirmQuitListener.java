package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 确认退出群：发送退出请求，结果在 2114 中处理
 */
class ConfirmQuitListener implements DialogInterface.OnClickListener {
    final GroupMemberOperationAct activity;
    final int groupId;

    ConfirmQuitListener(GroupMemberOperationAct activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tui_chu_zhong);
        ServiceHelper.getInstance().quitGroup(groupId);
    }
}
