package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;

import java.util.List;

/**
 * 在UI线程显示排序后的群列表
 */
class ShowGroupsRunnable implements Runnable {
    final MyGroupAct activity;
    final List<GroupInfo> groups;

    ShowGroupsRunnable(MyGroupAct activity, List<GroupInfo> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void run() {
        activity.adapter.setItems((List) groups);
        activity.updateEmptyView();
    }
}
