package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群空间“进入群聊”：打开群聊天页面
 */
class EnterChatClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;

    EnterChatClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupMessageDetailAct.start(activity, activity.groupInfo.getGroupId(), activity.groupInfo.getGroupName());
    }
}
