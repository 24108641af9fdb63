/*
 * Marks a group's messages read, queries its message cursor and delivers it to a handler as
 * message 101. arg1 is set to 1 when the latest messages should be shown and to 0 otherwise.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;

/**
 * 加载群消息Cursor的Task
 */
final class LoadMessageCursorTask extends ValueRunnable<Handler> {
    final GroupMessageDetailAct act;
    final int groupId;
    final boolean showLatest;

    LoadMessageCursorTask(GroupMessageDetailAct act, Handler handler, int groupId, boolean showLatest) {
        super(handler);
        this.act = act;
        this.groupId = groupId;
        this.showLatest = showLatest;
    }

    @Override
    public void run() {
        MessageGroupTable.markGroupRead(String.valueOf(this.groupId));
        Cursor cursor = MessageGroupTable.queryByGroupId(String.valueOf(this.groupId));
        Handler handler = getValue();
        // If the handler is gone, the cursor is neither stored nor sent, and is closed.
        if (handler != null) {
            // The activity keeps this cursor reference and also receives it through msg.obj, so
            // once sent the cursor belongs to the screen rather than to this task.
            this.act.messageCursor = cursor;
            Message msg = Message.obtain();
            msg.what = 101;
            msg.arg1 = this.showLatest ? 1 : 0;
            msg.obj = cursor;
            handler.sendMessage(msg);
        } else if (cursor != null) {
            cursor.close();
        }
    }
}
