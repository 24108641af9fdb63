/*
 * UI-thread step after SaveGroupSettingTask, calling notifyGroupInfoChanged on the activity held
 * by the parent task.
 */
package cn.Velmeria.PhonePlus.Activity.group;

class SaveGroupSettingUiTask implements Runnable {
    final SaveGroupSettingTask parentTask;

    SaveGroupSettingUiTask(SaveGroupSettingTask saveGroupSettingTask) {
        this.parentTask = saveGroupSettingTask;
    }

    public void run() {
        this.parentTask.activity.notifyGroupInfoChanged();
    }
}
