/*
 * Queries the messages for the activity's groupId and hands the cursor to the Handler held by
 * ValueRunnable, as a Message with what = -2 and the cursor as obj. The cursor is not closed here,
 * so the receiver owns it.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

/**
 * 加载游标任务
 */
class LoadCursorTask extends ValueRunnable<Handler> {

    final SingleMessageDetailBaseAct activity;

    LoadCursorTask(SingleMessageDetailBaseAct act, Handler handler) {
        super(handler);
        activity = act;
    }

    @Override
    public void run() {
        Handler handler = getValue();
        // With no handler, no query runs.
        if (handler != null) {
            Cursor cursor = PNMessageTable.queryByGroupId(activity.groupId);
            Message message = Message.obtain();
            message.what = -2;
            message.obj = cursor;
            handler.sendMessage(message);
        }
    }
}
