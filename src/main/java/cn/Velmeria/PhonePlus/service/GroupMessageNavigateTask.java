package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;

/**
 * Stores state 3 for this sms key and group, then posts message 2045 naming GroupMessageDetailAct
 * as the screen to open.
 */
class GroupMessageNavigateTask extends ValueRunnable {

    final ServiceHelper service;
    final String key;
    final long groupId;

    GroupMessageNavigateTask(ServiceHelper helper, String key, long groupId)
    {
        service = helper;
        this.key = key;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // The state is written before the message is posted, so the detail screen opens after the
        // update.
        MessageGroupTable.updateStateBySmsId(key, groupId, 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
        HandlerManager.getInstance().sendMessage(2045, bundle);
    }
}
