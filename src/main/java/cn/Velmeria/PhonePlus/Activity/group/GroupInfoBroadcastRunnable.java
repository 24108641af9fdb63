/*
 * Packs the group info held by a SaveGroupNameTask into a Bundle under KEY_GROUP_INFO and sends it
 * as message 2151 through the HandlerManager singleton.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.HandlerManager;

/**
 * 广播群信息更改消息的Runnable
 */
final class GroupInfoBroadcastRunnable implements Runnable {
    final SaveGroupNameTask task;

    GroupInfoBroadcastRunnable(SaveGroupNameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        data.putSerializable("KEY_GROUP_INFO", task.info);
        HandlerManager.getInstance().sendMessage(2151, data);
    }
}
