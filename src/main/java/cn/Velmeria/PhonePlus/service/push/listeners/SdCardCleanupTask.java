/*
 * Deletes the SD card directories for the user id in the master info of the fetch task behind the
 * given callback.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class SdCardCleanupTask implements LazyTask {
    final UserDetailCallback task;

    SdCardCleanupTask(UserDetailCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        SdCardManager.deleteUserDirs(task.task.masterInfo.getUserId());
    }
}
