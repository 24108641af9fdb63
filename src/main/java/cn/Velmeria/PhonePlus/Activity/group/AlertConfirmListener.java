package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * 被移出群或群已删除提示的确认：删除本地的群数据并关闭群空间
 */
class AlertConfirmListener implements DialogInterface.OnClickListener {
    final GroupSpaceAct activity;
    final int groupId;

    AlertConfirmListener(GroupSpaceAct activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupDataHelper.deleteGroup(groupId);
        activity.finish();
    }
}
