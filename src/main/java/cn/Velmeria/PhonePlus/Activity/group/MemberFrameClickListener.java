package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群空间成员区：群成员打开成员列表，非群成员显示提示
 */
class MemberFrameClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;
    final String notMemberTip;

    MemberFrameClickListener(GroupSpaceAct activity, String notMemberTip) {
        this.activity = activity;
        this.notMemberTip = notMemberTip;
    }

    @Override
    public void onClick(View v) {
        // Relation 0 means the current user is in the group.
        if (activity.groupInfo.getRelation() == 0) {
            GroupMemberAct.start(activity, activity.groupInfo, false);
        } else {
            GroupSpaceAct.callShowInfoDialog(activity, notMemberTip);
        }
    }
}
