/*
 * Maps UserHoney objects to and from rows of a per-user content-provider table, with helpers to
 * replace a row and to read one. getUserUri scopes queries to the session user by appending the
 * LoginSession user id to the table URI, while insertViaProvider hands the base URI and the user
 * id to ProviderClient separately. Lookups go from findByUserId through queryOne to
 * cursorToUserHoney, and getDiamond reduces the result to one number.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public final class UserHoneyDao {
    /**
     * Final and set once in the static block, so it also serves as the lock in getUserUri.
     */
    private static final Uri tableUri;
    public static final String[] columns;
    private static Uri cachedUri;
    private static int cachedUserId;

    // Table URI with the current user's id appended, rebuilt when the user changes.
    public static Uri getUserUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (tableUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(tableUri, userId);
            }
            return cachedUri;
        }
    }

    static {
        tableUri = Uri.parse("content://cn.velmeria.phoneplus/TUserHoney");
        // Eight columns whose order must match the indices 0–7 read in cursorToUserHoney.
        columns = new String[]{"user_id", "level", "honey", "change_time", "call_time", "vip_deadline", "diamond", "call_duration"};
    }

    public static ContentValues toContentValues(UserHoney honey) {
        if (honey == null) {
            // A null honey yields an empty ContentValues.
            return new ContentValues(0);
        }
        ContentValues cv = new ContentValues(8);
        cv.put("user_id", Integer.valueOf(honey.getUserId()));
        cv.put("level", Integer.valueOf(honey.getLevel()));
        cv.put("honey", Integer.valueOf(honey.getHoney()));
        cv.put("change_time", Long.valueOf(honey.getChangeTime()));
        cv.put("call_time", Integer.valueOf(honey.getCallTime()));
        cv.put("vip_deadline", Long.valueOf(honey.getVipDeadline()));
        cv.put("diamond", Integer.valueOf(honey.getDiamond()));
        cv.put("call_duration", Long.valueOf(honey.getCallDuration()));
        return cv;
    }

    public static UserHoney cursorToUserHoney(Cursor cursor) {
        // Reads by position, so the cursor must use the columns projection; change_time,
        // vip_deadline and call_duration are read as longs.
        UserHoney honey = new UserHoney();
        honey.setUserId(cursor.getInt(0));
        honey.setLevel(cursor.getInt(1));
        honey.setHoney(cursor.getInt(2));
        honey.setChangeTime(cursor.getLong(3));
        honey.setCallTime(cursor.getInt(4));
        honey.setVipDeadline(cursor.getLong(5));
        honey.setDiamond(cursor.getInt(6));
        honey.setCallDuration(cursor.getLong(7));
        return honey;
    }

    public static long insertViaProvider(UserHoney honey) {
        // Returns the long result of ProviderClient.replaceRow, which gets the base tableUri, the
        // user id and the table name.
        return ProviderClient.replaceRow(PNApplication.getAppContext().getContentResolver(), tableUri, LoginSession.getInstance().getUserId(), "TUserHoney", toContentValues(honey));
    }

    public static Cursor queryWhere(String[] columns, String where, String[] selectionArgs, String orderBy) {
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), columns, where, selectionArgs, orderBy);
    }

    public static UserHoney queryOne(String where, String[] selectionArgs) {
        // Stays null when the cursor is null or has no rows; the cursor is closed in finally in
        // every case where it was opened.
        UserHoney honey = null;
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    honey = cursorToUserHoney(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return honey;
    }

    public static UserHoney findByUserId(int userId) {
        return queryOne("user_id = " + userId, null);
    }

    public static int getDiamond(int userId) {
        UserHoney honey = findByUserId(userId);
        // Returns 0 when no row exists, which looks the same as a stored diamond value of 0.
        return honey != null ? honey.getDiamond() : 0;
    }
}
