package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

/**
 * 更新群成员数
 */
final class InvitedCountTask extends ValueRunnable<GroupMemberInvitedAct> {
    final GroupMemberInvitedAct act;
    final int addedCount;
    final int groupId;

    InvitedCountTask(GroupMemberInvitedAct act, GroupMemberInvitedAct object, int addedCount, int groupId) {
        super(object);
        this.act = act;
        this.addedCount = addedCount;
        this.groupId = groupId;
    }

    /**
     * Adds addedCount to the cached member count of groupId.
     */
    @Override
    public void run() {
        // Example: a cached count of 8 and an addedCount of 3 store 11.
        int count = this.addedCount + GroupDataHelper.getMemberCount(this.groupId);
        GroupDataHelper.updateMemberList(this.groupId, count);
    }
}
