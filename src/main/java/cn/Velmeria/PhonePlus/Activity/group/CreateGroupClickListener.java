package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 标题栏和空列表页上的“创建群”按钮：打开建群页面
 */
class CreateGroupClickListener implements View.OnClickListener {
    final MyGroupAct activity;

    CreateGroupClickListener(MyGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateGroupAct.startCreateGroup(activity, false, false);
    }
}
