/*
 * Background task that clears the unread count stored under the item's group id, unlike
 * MessageMarkReadTask, which zeroes one row found by its int id.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

class MessageClearTask implements Runnable {
    final MessageAct activity;
    final MessageItem item;

    MessageClearTask(MessageAct activity, MessageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        MessageItemTable.clearUnreadCount(item.getGroupId());
    }
}
