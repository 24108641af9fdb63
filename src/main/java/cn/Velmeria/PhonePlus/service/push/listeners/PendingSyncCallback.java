/*
 * Lazy task queued on the login queue after a successful login. It cancels all pending messages
 * and marks outgoing items still at send_state 0 as -1. It then calls bindPhoneNumber(0, "") if
 * the user differs from the last login or the config was fetched more than 10 minutes ago.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class PendingSyncCallback implements LazyTask {
    final LoginResultTask owner;
    final MasterInfo info;

    PendingSyncCallback(LoginResultTask owner, MasterInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        PNMessageTable.cancelAllPending();
        ContentValues values = new ContentValues();
        values.put("send_state", (short) -1);
        MessageItemTable.update(values, "send_state = 0 AND direction = 1", null);
        // 600000 ms is 10 minutes. If no config time is stored, the default 0 makes the difference
        // the whole current time, so the bind runs.
        if (LoginSession.getLastLoginUserId() != info.getUserId()
                || System.currentTimeMillis() - SharedPrefsFactory.getInstance().getDefaultPrefs().getLongOrDefault("SDKEY_LAST_GET_CONFIG_TIME", 0L) > 600000L) {
            PhonePlusApi.getInstance().bindPhoneNumber(0, "");
        }
    }
}
