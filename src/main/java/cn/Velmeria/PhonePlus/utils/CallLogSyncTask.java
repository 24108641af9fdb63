/*
 * Copies up to 100 of the newest system call-log rows into the app's CallLogDao, one record per
 * distinct phone number. It only runs while the current user's load flag is still true, and clears
 * that flag once an insert reports at least one stored row. The flag makes the import a one-time
 * step that repeats on later runs until an insert succeeds.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录同步
 */
final class CallLogSyncTask implements Runnable {

    @Override
    public void run() {
        // Holds the MainAct class lock for the whole import, so two queued runs, or any other code
        // locking that class, cannot interleave their reads and inserts.
        synchronized (MainAct.class) {

            // Defaults to true, so a user with no stored flag gets the import.
            if (SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_LOAD_SYS_CALL_LOG", true)) {
                long sTime = System.currentTimeMillis();
                ContentResolver cr = PNApplication.getAppContext().getContentResolver();

                Cursor firstCur = cr.query(CallLog.Calls.CONTENT_URI, CallLogHelper.CALL_LOG_PROJECTION, null, null, CallLog.Calls.DATE + " DESC limit 1");
                if (firstCur != null) {
                    firstCur.close();
                }

                // Newest first, at most 100 rows; the order matters because only the first row
                // seen for each number is kept.
                Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, CallLogHelper.CALL_LOG_PROJECTION, null, null, CallLog.Calls.DATE + " DESC limit 100");

                if (cur != null) {
                    List<cn.Velmeria.PhonePlus.model.CallLog> contactCallLogs = new ArrayList<>();
                    HashMap<String, cn.Velmeria.PhonePlus.model.CallLog> checkCallLogs = new HashMap<>();
                    try {
                        while (cur.moveToNext()) {
                            String number = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
                            String nickName = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
                            int type = cur.getInt(cur.getColumnIndexOrThrow(CallLog.Calls.TYPE));
                            int duration = cur.getInt(cur.getColumnIndexOrThrow(CallLog.Calls.DURATION));

                            // Negative durations are skipped, but zero-length calls such as missed
                            // ones pass.
                            if (duration < 0)
                                continue;

                            // 隐藏号码没有号码内容
                            if (TextUtils.isEmpty(number))
                                continue;

                            // Keeps 11-character numbers starting with '1' and any number starting
                            // with '+' or '0'. For example, an 11-digit number beginning with 1 is
                            // kept, a 5-digit one beginning with 1 is skipped, and a local number
                            // beginning with 2 is skipped.
                            if (!((number.charAt(0) == '1' && number.length() == 11) || number.charAt(0) == '+' || number.charAt(0) == '0'))
                                continue;

                            cn.Velmeria.PhonePlus.model.CallLog callLog = new cn.Velmeria.PhonePlus.model.CallLog();
                            callLog.setTel(number);
                            callLog.setName(nickName);
                            long date = cur.getLong(cur.getColumnIndexOrThrow(CallLog.Calls.DATE));
                            callLog.setDate(date);
                            callLog.setDuration(duration);
                            callLog.setUserId(0);
                            // Incoming and missed both map to direction 0 and outgoing maps to 2.
                            // Any other call type sets no direction.
                            switch (type) {
                                case CallLog.Calls.INCOMING_TYPE:
                                case CallLog.Calls.MISSED_TYPE: {
                                    // 呼入
                                    callLog.setDirection(0);
                                    break;
                                }
                                case CallLog.Calls.OUTGOING_TYPE: {
                                    // 呼出
                                    callLog.setDirection(2);
                                }
                            }
                            // Because rows arrive newest first, the record kept for a repeated
                            // number is its most recent call.
                            if (!checkCallLogs.containsKey(number)) {
                                checkCallLogs.put(number, callLog);
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // An exception while reading ends the loop silently, and whatever was
                        // collected before it is still inserted below.
                        cur.close();
                    }
                    // HashMap iteration order is unspecified, so the list handed to the DAO is not
                    // in date order.
                    for (Map.Entry<String, cn.Velmeria.PhonePlus.model.CallLog> entry : checkCallLogs.entrySet()) {
                        contactCallLogs.add(entry.getValue());
                    }

                    // The flag stays true when nothing is inserted, including when no row passed
                    // the filters, so the whole import runs again next time.
                    if (CallLogDao.insertCallLogs(contactCallLogs) > 0) {
                        SharedPrefsProvider.getCurrentUserPrefs().edit().putBoolean("SDKEY_LOAD_SYS_CALL_LOG", false).apply();
                    }

                }

            }
        }
    }
}
