package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群空间“邀请成员”：打开邀请好友页面，成功后刷新群资料（请求码 103）
 */
class InviteClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;

    InviteClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupMemberInvitedAct.start(activity, 103, activity.groupInfo.getGroupId(), activity.groupInfo.getGroupName(), false, true);
    }
}
