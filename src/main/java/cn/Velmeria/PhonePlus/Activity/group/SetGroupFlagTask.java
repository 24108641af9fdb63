/*
 * Writes a flag value as the group state through GroupInfoTable.updateGroupState, then tells the
 * activity its group info changed. ClearGroupFlagTask writes the saved state instead.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

class SetGroupFlagTask extends ValueTask<GroupSettingAct> {
    final GroupSettingAct activity;
    final int flag;

    SetGroupFlagTask(GroupSettingAct groupSettingAct, GroupSettingAct activity, int flag) {
        super(activity);
        this.activity = groupSettingAct;
        this.flag = flag;
    }

    public void run() {
        GroupSettingAct activity = get();
        // Nothing is written or notified when get() yields null; the notification goes to the
        // activity field.
        if (activity != null) {
            GroupInfoTable.updateGroupState(activity.groupInfo.getGroupId(), this.flag);
            this.activity.notifyGroupInfoChanged();
        }
    }
}
