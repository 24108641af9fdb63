/*
 * Writes a flag value for the activity's group through GroupInfoTable.updateSavedState, then tells
 * GroupSettingAct its group info changed.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

class ClearGroupFlagTask extends ValueTask<GroupSettingAct> {
    final GroupSettingAct activity;
    final int flag;

    ClearGroupFlagTask(GroupSettingAct groupSettingAct, GroupSettingAct activity, int flag) {
        super(activity);
        this.activity = groupSettingAct;
        this.flag = flag;
    }

    public void run() {
        // If get() yields null, nothing is written or notified. The notification goes to the
        // activity field, the first constructor argument.
        GroupSettingAct activity = get();
        if (activity != null) {
            GroupInfoTable.updateSavedState(activity.groupInfo.getGroupId(), this.flag);
            this.activity.notifyGroupInfoChanged();
        }
    }
}
