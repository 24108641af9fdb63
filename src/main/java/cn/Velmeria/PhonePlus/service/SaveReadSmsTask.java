/*
 * Writes one read record into MessageReadNotificationTable and, when the insert returns a positive
 * row id, sends the read receipt through ServiceHelper. Nothing is written unless the user id
 * captured at creation still matches the signed-in user.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.CounterState;
import cn.Velmeria.PhonePlus.service.data.db.MessageReadNotificationTable;

class SaveReadSmsTask extends WeakAsyncTask<Void, Void, Void, Void> {

    final SmsReadTracker owner;
    final int userId;
    final int type;
    final int status;
    final long smsId;

    SaveReadSmsTask(SmsReadTracker owner, int userId, int type, int status, long smsId) {
        this.owner = owner;
        this.userId = userId;
        this.type = type;
        this.status = status;
        this.smsId = smsId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveRecord(params);
    }

    protected Void saveRecord(Void... params) {
        int userId = LoginSession.getInstance().getUserId();
        // If the user switched after the task was created, the record is dropped and no receipt is
        // sent.
        if (this.userId == userId) {
            CounterState entry = new CounterState();
            entry.setCount(type);
            entry.setIndex(status);
            // The fields map as LoadReadSmsTask reads them back: count holds the type, index the
            // status and lastTime the sms id.
            entry.setLastTime(smsId);

            long ret = MessageReadNotificationTable.insert(entry);
            // A non-positive result from insert means no receipt is sent, though the id stays in
            // the tracker's in-memory set.
            if (ret > 0) {//Saved success
                ServiceHelper.getInstance().sendSmsReceipt(type, status, smsId);
            }
        }
        return null;
    }
}
