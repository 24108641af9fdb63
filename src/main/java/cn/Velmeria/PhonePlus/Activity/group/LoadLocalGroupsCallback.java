package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/**
 * 从数据库加载我的群列表并显示
 */
class LoadLocalGroupsCallback extends ValueRunnable<MyGroupAct> {
    LoadLocalGroupsCallback(MyGroupAct activity, MyGroupAct target) {
        super(target);
    }

    @Override
    public void run() {
        MyGroupAct act = getValue();
        // Nothing is read once the screen is gone.
        if (act != null) {
            act.showGroups(GroupInfoTable.getAllGroups(), act.getConfiguredGroupIds());
        }
    }
}
