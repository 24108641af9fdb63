package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 群主点击“编辑”：打开群资料编辑页面
 */
class EditGroupClickListener implements View.OnClickListener {
    final GroupSpaceAct activity;

    EditGroupClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateGroupAct.startEditGroup(activity, activity.groupInfo, true);
    }
}
