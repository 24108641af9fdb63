/*
 * Runnable that calls GroupDataHelper.updateMemberList with a group id and member count fixed at
 * construction. This lets the call be deferred to whichever thread runs it.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.Activity.group.GroupDataHelper;

class MeetingInviteRunnable implements Runnable {
    final int memberCount;
    final int groupId;
    final MeetingInviteAct meetingInviteAct;

    MeetingInviteRunnable(MeetingInviteAct act, int groupId, int memberCount) {
        this.meetingInviteAct = act;
        this.groupId = groupId;
        this.memberCount = memberCount;
    }

    @Override
    public void run() {
        GroupDataHelper.updateMemberList(this.groupId, this.memberCount);
    }
}
