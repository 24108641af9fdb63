/*
 * Saves the group's message-notify state to GroupInfoManager and the rewind switch's checked state
 * to GroupConfigDao. It then posts SaveGroupSettingUiTask to notify the activity on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;

class SaveGroupSettingTask extends ValueRunnable {
    final GroupSettingAct activity;

    SaveGroupSettingTask(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void run() {
        GroupInfoManager.getInstance().setMsgNotifyState(this.activity.groupInfo.getGroupId(), this.activity.groupInfo.getMsgNotifyState());
        // The switch value is read when the task runs, not when it was created.
        GroupConfigDao.setNewMsgNotify(this.activity.messageRewindSwitch.isChecked(), this.activity.groupInfo.getGroupId());
        this.activity.runOnUiThread(new SaveGroupSettingUiTask(this));
    }
}
