package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

/**
 * Dialog button handler for deleting one message: it ignores which button was pressed and submits
 * a MessageDeleteTask to the shared thread pool, keeping the deletion off the UI thread.
 */
class MessageDeleteDialogListener implements DialogInterface.OnClickListener {
    final MessageAct activity;
    final MessageItem item;

    MessageDeleteDialogListener(MessageAct activity, MessageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThreadPoolManager.getInstance().submitTask(
                new MessageDeleteTask(this));
    }
}
