/*
 * Static entry points over the system call log. One finds the date of the newest call that passes
 * number and duration filters, one queues CallLogSyncTask on the shared thread pool, and one runs
 * CallLogCheckTask's check. The projection is shared with CallLogSyncTask, which reads the same
 * columns by name.
 */
package cn.Velmeria.PhonePlus.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

/**
 * 通话记录
 */
public final class CallLogHelper {
    public static final Uri CALL_LOG_URI = CallLog.Calls.CONTENT_URI;

    /**
     * Columns are always read back through getColumnIndexOrThrow, so their order here does not
     * matter.
     */
    final static String[] CALL_LOG_PROJECTION = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION,};

    //--- public static method ---

    // 获取最新的有效的通话记录时间
    public static long getLatestCallTime(int latestCount) {
        // -1 is the result when the cursor is null, no row qualifies, or reading throws.
        long time = -1;

        // The row limit rides on the sort-order string, so only the latestCount newest rows by
        // date are scanned, newest first.
        Cursor cursor = PNApplication.getAppContext().getContentResolver().query(CALL_LOG_URI, CALL_LOG_PROJECTION, null,
                null, CallLog.Calls.DATE + (" DESC limit " + latestCount));

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
                    // Rows with no number, a number shorter than 7 characters, or one of the three
                    // listed prefixes are passed over without ending the scan.
                    if (number != null && !number.startsWith("10086") && !number.startsWith("10000") && !number.startsWith("10010") && number.length() >= 7) {
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));

                        // An outgoing call with no talk time does not count, but incoming and
                        // missed calls count even with zero duration.
                        if (type == CallLog.Calls.OUTGOING_TYPE && duration <= 0) {
                            continue;
                        }

                        time = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
                        break;
                    }
                }
            } catch (Exception e) {
                time = -1;
            } finally {
                cursor.close();
            }
        }

        return time;
    }

    // 同步通话记录到数据库
    public static void scheduleCallLogSync() {
        ThreadPoolManager.getInstance().submitTask(new CallLogSyncTask());
    }

    // 检查最近通话记录的有效时间
    public static void runCallLogCheck() {
        // Calls checkValidDate directly, so the query and the preference write run on the calling
        // thread rather than through the task's doInBackground path.
        new CallLogCheckTask().checkValidDate();
    }
}
