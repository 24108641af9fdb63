/*
 * Passes the member list it was built with to the member screen's updateMembers when run. It calls
 * the activity with no null check, so the screen must still be alive.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import java.util.List;

/**
 * 更新群成员数据
 */
final class GroupMemberListRunnable implements Runnable {
    final MemberListTask owner;
    final GroupMemberAct act;
    final List members;

    GroupMemberListRunnable(MemberListTask task, GroupMemberAct act, List memberList) {
        owner = task;
        this.act = act;
        members = memberList;
    }

    @Override
    public void run() {
        act.updateMembers(members);
    }
}
