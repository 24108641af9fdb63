package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;

/**
 * 群主“群设置”：打开群设置页面
 */
class GroupSettingClickListener implements ActionCallback {
    final GroupOwnerOperationAct activity;

    GroupSettingClickListener(GroupOwnerOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        GroupSettingAct.start(activity, activity.groupInfo);
    }
}
