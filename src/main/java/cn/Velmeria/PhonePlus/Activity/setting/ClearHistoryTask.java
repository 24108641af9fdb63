/*
 * Deletes the message history in the background after ClearHistoryDialogListener starts it. It
 * deletes from three message tables, keeping only MessageItemTable rows whose flag is not 0 or 2.
 * It then posts ClearHistorySuccessTask to the UI thread and sends handler message 2216.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class ClearHistoryTask extends ValueRunnable<MessageSetAct> {
    final ClearHistoryDialogListener listener;

    ClearHistoryTask(ClearHistoryDialogListener listener, MessageSetAct activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void run() {
        MessageSetAct activity = get();
        // When get() yields null, no rows are deleted and no success dialog is shown, so the
        // progress dialog stays as it was.
        if (activity == null) {
            return;
        }

        PNMessageTable.deleteMessages(null, null);
        MessageGroupTable.deleteMessages(null, null);
        MessageItemTable.delete("flag = ? OR flag = ?",
                new String[]{String.valueOf(0), String.valueOf(2)});

        activity.runOnUiThread(new ClearHistorySuccessTask(this, activity));
        HandlerManager.getInstance().sendEmptyMessage(2216);
    }
}
