/*
 * Background task that turns a VoipCallInfo and a call duration into a CallLog row. It copies the
 * id, name and number from the call info and stamps the server time. It then tries to resolve a
 * better display name: by user id when that id is positive, otherwise by looking the phone number
 * up in contacts, which can also supply the user id. The resolved name replaces the original only
 * if it is non-blank, and the sort key is computed from whichever name remains.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.ContactInfoQuery;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

class SaveCallLogTask extends WeakAsyncTask {
    final VoIPCallService service;
    final VoipCallInfo callInfo;
    final int duration;

    SaveCallLogTask(final VoIPCallService service, final VoipCallInfo callInfo, final int duration) {
        this.service = service;
        this.callInfo = callInfo;
        this.duration = duration;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return this.saveCallLog();
    }

    protected Void saveCallLog(final Void... voids) {
        final CallLog log = new CallLog();
        log.setUserId(this.callInfo.userId);
        log.setName(this.callInfo.name);
        log.setTel(this.callInfo.phoneNumber);
        log.setDirection(2);
        // Integer division truncates, so a duration of 65400 is stored as 65.
        log.setDuration(this.duration / 1000);
        log.setDate(ServiceHelper.getInstance().getServerTime());
        NameValues values;
        if (this.callInfo.userId > 0) {
            values = NameResolver.loadName(this.callInfo.userId);
        } else {
            Cursor cursor = null;

            try {
                cursor = ContactInfoQuery.queryContactByPhone(this.callInfo.phoneNumber);
                if (cursor != null && cursor.moveToNext()) {
                    values = new NameValues(cursor);
                    // A missing user_id column gives -1, in which case the id taken from the call
                    // info is kept.
                    final int idx = cursor.getColumnIndex("user_id");
                    if (idx != -1) {
                        log.setUserId(cursor.getInt(idx));
                    }
                } else {
                    values = null;
                }
            } finally {
                // Runs on every path, including when the query or a row read throws.
                CursorUtils.closeQuietly(cursor);
            }
        }
        final String displayName = NameResolver.getDisplayName(values, false);
        if (!StringUtils.isBlank(displayName)) {
            log.setName(displayName);
        }
        log.setSortKey(StringUtils.getIndexKey(log.getName()));
        CallLogDao.insertCallLog(log);
        return null;
    }
}
