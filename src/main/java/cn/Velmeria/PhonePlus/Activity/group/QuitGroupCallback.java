package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

/**
 * 退出群成功后删除本地的群数据，并告诉群空间已退出（结果码 3）
 */
class QuitGroupCallback extends ValueRunnable<GroupMemberOperationAct> {
    final int groupId;

    QuitGroupCallback(GroupMemberOperationAct activity, GroupMemberOperationAct target, int groupId) {
        super(target);
        this.groupId = groupId;
    }

    @Override
    public void run() {
        GroupDataHelper.deleteGroup(groupId);
        GroupMemberOperationAct act = getValue();
        if (act != null) {
            act.setResult(3);
        }
    }
}
