package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * 被移出群或群已删除提示的“我知道了”：删除本地的群数据并刷新列表
 */
class NoticeOkListener implements DialogInterface.OnClickListener {
    final MyGroupAct activity;
    final int groupId;

    NoticeOkListener(MyGroupAct activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupDataHelper.deleteGroup(groupId);
        activity.loadLocalGroups();
    }
}
