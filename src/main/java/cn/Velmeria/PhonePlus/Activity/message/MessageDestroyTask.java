/*
 * Background task that deletes message rows by the assist value "DESTROYED"; it reads no activity
 * state.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

class MessageDestroyTask implements Runnable {
    final MessageAct activity;

    MessageDestroyTask(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageItemTable.deleteByAssist("DESTROYED");
    }
}
