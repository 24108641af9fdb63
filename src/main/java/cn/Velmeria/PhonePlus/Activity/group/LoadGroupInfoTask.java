/*
 * Runnable that removes the current group's data through GroupDataHelper.deleteGroup. It takes the
 * id from GroupSettingAct.groupInfo, which must be non-null when it runs.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class LoadGroupInfoTask extends ValueRunnable {
    final GroupSettingAct activity;

    LoadGroupInfoTask(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void run() {
        GroupDataHelper.deleteGroup(this.activity.groupInfo.getGroupId());
    }
}
