package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.Activity.group.GroupDataHelper;

class MeetingInviteRunnable implements Runnable {
    final int extra;
    final int groupId;
    final MeetingInviteAct meetingInviteAct;

    MeetingInviteRunnable(MeetingInviteAct act, int i, int i2) {
        this.meetingInviteAct = act;
        this.groupId = i;
        this.extra = i2;
    }

    @Override
    public void run() {
        GroupDataHelper.updateMemberList(this.groupId, this.extra);
    }
}
