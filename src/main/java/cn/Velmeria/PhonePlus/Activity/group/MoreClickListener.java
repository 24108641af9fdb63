package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群空间“更多”：打开群操作弹窗，结果在 onActivityResult 的请求码 101 中处理
 */
class MoreClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;

    MoreClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean hasDotTip = activity.actionBar.rightDot != null && activity.actionBar.rightDot.getVisibility() == View.VISIBLE;
        // Relation 0 means the current user is in the group.
        BaseGroupOperationAct.launchGroupOperation(activity, 101, activity.groupInfo,
                activity.groupInfo.getGroupCreatorId(), hasDotTip, activity.groupInfo.getRelation() == 0);
    }
}
