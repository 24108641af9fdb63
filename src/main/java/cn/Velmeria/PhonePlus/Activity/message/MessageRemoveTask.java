/*
 * Background task that deletes every message row with the item's group id, not just this item's
 * row.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

class MessageRemoveTask implements Runnable {
    final MessageAct activity;
    final MessageItem item;

    MessageRemoveTask(MessageAct activity, MessageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        MessageItemTable.deleteByGroupId(item.getGroupId());
    }
}
