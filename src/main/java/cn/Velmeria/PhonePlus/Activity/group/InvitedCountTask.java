package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

/**
 * 更新群成员数
 */
final class InvitedCountTask extends ValueRunnable<GroupMemberInvitedAct> {
    final GroupMemberInvitedAct act;
    final int base;
    final int id;

    InvitedCountTask(GroupMemberInvitedAct act, GroupMemberInvitedAct object, int base, int id) {
        super(object);
        this.act = act;
        this.base = base;
        this.id = id;
    }

    /**
     * Adds base to the cached member count for this id.
     */
    @Override
    public void run() {
        // Example: a cached count of 8 and a base of 3 store 11.
        int count = this.base + GroupDataHelper.getMemberCount(this.id);
        GroupDataHelper.updateMemberList(this.id, count);
    }
}
