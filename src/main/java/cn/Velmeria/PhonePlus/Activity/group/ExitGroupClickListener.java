package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;

/**
 * 群成员“退出群”：显示退出确认框
 */
class ExitGroupClickListener implements ActionCallback {
    final GroupMemberOperationAct activity;

    ExitGroupClickListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.groupInfo != null) {
            activity.showQuitConfirm(activity.groupInfo.getGroupId());
        }
    }
}
