/*
 * Reads the current user id and every stored read record, then merges each record's sms id into
 * that user's set in SmsReadTracker.userSmsIds and sends its receipt again. loadRecords does the
 * database work and returns both values in an array, which onResult unpacks.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.Velmeria.PhonePlus.model.CounterState;
import cn.Velmeria.PhonePlus.service.data.db.MessageReadNotificationTable;

class LoadReadSmsTask extends WeakAsyncTask<Void, Void, Void, Object[]> {

    final SmsReadTracker owner;

    LoadReadSmsTask(SmsReadTracker owner) {
        this.owner = owner;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        return loadRecords(params);
    }

    protected Object[] loadRecords(Void... params) {
        int userId = LoginSession.getInstance().getUserId();
        List<CounterState> smsIds = MessageReadNotificationTable.queryAll();
        return new Object[]{userId, smsIds};
    }

    @Override
    protected void onResult(Void reference, Object[] results) {
        // The array layout follows loadRecords: index 0 holds the user id and index 1 holds the
        // record list.
        int userId = (int) results[0];

        @SuppressWarnings("unchecked")
        List<CounterState> smsIds = (List<CounterState>) results[1];

        // The set is created on first use, so records load even for a user with no entry yet.
        Set<Long> savedSmsSet = owner.userSmsIds.get(userId);
        if (savedSmsSet == null) {
            savedSmsSet = new LinkedHashSet<>();
            owner.userSmsIds.put(userId, savedSmsSet);
        }
        for (CounterState smsId : smsIds) {
            // The fields map as SaveReadSmsTask writes them: lastTime holds the sms id, count the
            // type and index the status.
            savedSmsSet.add(smsId.getLastTime());
            ServiceHelper.getInstance().sendSmsReceipt(smsId.getCount(), smsId.getIndex(), smsId.getLastTime());
        }
    }
}
