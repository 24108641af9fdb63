/*
 * Loads the call history for the activity's current call log entry and passes the rows back
 * through onCallLogsLoaded. The activity is reached through ValueRunnable's get(), and run does
 * nothing when that returns null.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.database.Cursor;

import java.util.List;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class CallRecordQueryTask extends ValueRunnable<CallRecardDetailAct> {
    final CallRecardDetailAct activity;

    CallRecordQueryTask(CallRecardDetailAct activity, CallRecardDetailAct target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void run() {
        CallRecardDetailAct target = this.get();
        if (target != null) {
            boolean registered = target.isRegistered;
            int userId = target.callLog.getUserId();
            String tel = target.callLog.getTel();
            Cursor cursor;
            // A registered user with a number is matched by user id or number, a registered user
            // without one by user id only, and anyone else by number alone, even when it is blank.
            if (registered && !StringUtils.isBlank(tel)) {
                cursor = CallLogDao.queryCallLogsByTelOrUser(userId, tel);
            } else if (registered) {
                cursor = CallLogDao.queryCallLogsByUser(userId);
            } else {
                cursor = CallLogDao.queryCallLogsByTel(tel);
            }

            List logs = CallLogDao.readAllCallLogs(cursor);
            target.onCallLogsLoaded(logs);
        }

    }
}
