/*
 * Reloads the current user's MasterInfo from MasterInfoTable whenever the observed uri changes and
 * copies it into LoginSession.info while holding LoginSession.lock.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.ContentObserver;
import android.os.Handler;

import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;

/**
 * The observer for <code>MasterInfo</code>
 */
class MasterInfoObserver extends ContentObserver {

    final LoginSession owner;

    MasterInfoObserver(LoginSession owner, Handler handler) {
        super(handler);
        this.owner = owner;

    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (owner.lock) {
            // Nothing is loaded when no user is set, that is when the id is 0 or less.
            if (owner.info.getUserId() > 0) {
                owner.info.copy(MasterInfoTable.queryByUserId(owner.info.getUserId()));
            }
        }
    }
}
