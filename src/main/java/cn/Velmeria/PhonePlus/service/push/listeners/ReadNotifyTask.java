/*
 * Runs on the thread pool after a read notification was sent successfully. It marks the message
 * row through PNMessageTable.markSmsFailed, deletes the read-notification rows for that sms id,
 * and broadcasts message 3000142 with the current user id and the sms id.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MessageReadNotificationTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;

/**
 * @ClassName: ReadNotifyTask
 */
class ReadNotifyTask implements Runnable {

    final SmsStateHandler owner;
    final int intId;
    final long smsId;

    ReadNotifyTask(SmsStateHandler owner, int intId, long smsId) {
        this.owner = owner;
        this.intId = intId;
        this.smsId = smsId;
    }

    @Override
    public void run() {
        PNMessageTable.markSmsFailed(intId, smsId);
        // The sms id is bound as a string selection argument.
        MessageReadNotificationTable.delete("sms_id=?", new String[]{String.valueOf(smsId)});
        Bundle d = new Bundle();
        d.putInt("KEY_USER_ID", LoginSession.getInstance().getUserId());
        d.putLong("KEY_SMS_ID", smsId);
        PushManager.getInstance().sendMessage(3000142, d);
    }
}
