/*
 * Background task that sets the unread count of a single message row, found by the item's int id,
 * to zero.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

class MessageMarkReadTask implements Runnable {
    final MessageAct activity;
    final MessageItem item;

    MessageMarkReadTask(MessageAct activity, MessageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        MessageItemTable.updateUnreadCountByIntId(
                item.getIntId(), 0);
    }
}
