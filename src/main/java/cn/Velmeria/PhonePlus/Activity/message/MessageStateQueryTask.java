/*
 * Looks up a non-contact new friend by message id and reports the result to the held Handler as a
 * message with what 1. arg1 carries the friend's state, or -1 when no record is found. Nothing is
 * queried or sent if getValue returns null.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

class MessageStateQueryTask extends ValueRunnable<Handler> {

    final SingleMessageDetailAct activity;
    final int messageId;

    MessageStateQueryTask(SingleMessageDetailAct activity, Handler handler, int messageId) {
        super(handler);
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Handler target = getValue();
        if (target != null) {
            NewFriend friend = NewFriendTable.queryNonContactNewFriend(messageId);

            if (friend != null) {
                Message msg = Message.obtain();
                msg.arg1 = friend.getState();
                msg.what = 1;
                target.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                // -1 tells the handler that no record was found.
                msg.arg1 = -1;
                msg.what = 1;
                target.sendMessage(msg);
            }
        }
    }
}
