package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群空间“群设置”：打开群设置页面
 */
class GroupSetClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;

    GroupSetClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupSettingAct.start(activity, activity.groupInfo);
    }
}
