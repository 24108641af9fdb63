/*
 * Removes the activity's removedMembers from the group named by its group info, then records count
 * as the cached member count for the groupId passed in.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

/**
 * 移除群成员并更新成员数
 */
final class GroupMemberTask extends ValueRunnable<GroupMemberAct> {
    final GroupMemberAct act;
    final int groupId;
    final int count;

    GroupMemberTask(GroupMemberAct act, GroupMemberAct object, int groupId, int count) {
        super(object);
        this.act = act;
        this.groupId = groupId;
        this.count = count;
    }

    @Override
    public void run() {
        act.removeMembers(act.groupInfo.getGroupId(), act.removedMembers);
        GroupDataHelper.updateMemberList(groupId, count);
    }
}
