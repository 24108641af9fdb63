/*
 * Maps UserConfig objects to and from rows of a per-user content-provider table and wraps insert,
 * update and query calls on it. Calls scoped by getUserUri use the table URI with the session user
 * id appended, while insertViaProvider passes the base URI and the user id separately to
 * ProviderClient. Most update helpers pick a row by the user_id held in the config itself, within
 * the current session's URI. setTracelessForUser reads the matching rows, changes each one in
 * memory, and writes it back with updateConfig.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public final class UserConfigDao {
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
        tableUri = Uri.parse("content://cn.velmeria.phoneplus/TUserConfig");
        // Twelve columns whose order must stay in step with the indices 0–11 read in
        // cursorToUserConfig.
        columns = new String[]{"user_id", "from_type", "friends_state", "intimacy", "message_bg_path", "meet_time", "short_message_type", "is_refuse_friend_rq", "is_first_chat", "show_send_state", "call_count", "flags"};
    }

    public static ContentValues toContentValues(UserConfig userConfig) {
        if (userConfig == null) {
            // A null config gives an empty ContentValues, so insert or update calls receive no
            // values.
            return new ContentValues(0);
        }
        ContentValues cv = new ContentValues(12);
        cv.put("user_id", Integer.valueOf(userConfig.getUserId()));
        cv.put("from_type", Integer.valueOf(userConfig.getFromType()));
        cv.put("friends_state", Integer.valueOf(userConfig.getFriendsState()));
        cv.put("intimacy", Integer.valueOf(userConfig.getIntimacy()));
        cv.put("message_bg_path", userConfig.getMessageBgPath());
        cv.put("meet_time", Long.valueOf(userConfig.getMeetTime()));
        cv.put("short_message_type", Integer.valueOf(userConfig.getShortMessageType()));
        cv.put("is_refuse_friend_rq", Integer.valueOf(userConfig.getIsRefuseFriendRq()));
        // is_first_chat is stored from a Short and read back with getShort at index 8.
        cv.put("is_first_chat", Short.valueOf(userConfig.getIsFirstChat()));
        cv.put("show_send_state", Integer.valueOf(userConfig.getShowSendState()));
        cv.put("call_count", Integer.valueOf(userConfig.getCallCount()));
        cv.put("flags", Integer.valueOf(userConfig.getFlags()));
        return cv;
    }

    public static UserConfig cursorToUserConfig(Cursor cursor) {
        UserConfig userConfig = new UserConfig();
        userConfig.setUserId(cursor.getInt(0));
        userConfig.setFromType(cursor.getInt(1));
        userConfig.setFriendsState(cursor.getInt(2));
        userConfig.setIntimacy(cursor.getInt(3));
        userConfig.setMessageBgPath(cursor.getString(4));
        userConfig.setMeetTime(cursor.getLong(5));
        userConfig.setShortMessageType(cursor.getInt(6));
        userConfig.setIsRefuseFriendRq(cursor.getInt(7));
        userConfig.setIsFirstChat(cursor.getShort(8));
        userConfig.setShowSendState(cursor.getInt(9));
        userConfig.setCallCount(cursor.getInt(10));
        userConfig.setFlags(cursor.getInt(11));
        return userConfig;
    }

    public static Uri insertConfig(UserConfig config) {
        // Returns whatever URI the provider gives back for the inserted row.
        return PNApplication.getAppContext().getContentResolver().insert(getUserUri(), toContentValues(config));
    }

    public static long insertViaProvider(UserConfig config) {
        // Unlike insertConfig, this passes the un-suffixed tableUri, the session user id and the
        // table name separately to ProviderClient.replaceRow and returns its long result.
        return ProviderClient.replaceRow(PNApplication.getAppContext().getContentResolver(), tableUri, LoginSession.getInstance().getUserId(), "TUserConfig", toContentValues(config));
    }

    public static int updateWhere(ContentValues values, String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserUri(), values, where, selectionArgs);
    }

    public static Cursor queryWhere(String[] columns, String where, String[] selectionArgs, String orderBy) {
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), columns, where, selectionArgs, orderBy);
    }

    public static UserConfig queryOne(String where, String[] selectionArgs) {
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                // Only the first matching row is mapped; null means no rows or a null cursor, and
                // the cursor is closed in finally either way.
                if (cursor.moveToNext()) {
                    return cursorToUserConfig(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    public static int updateRefuseFriendRq(UserConfig config) {
        ContentValues cv = new ContentValues();
        cv.put("is_refuse_friend_rq", Integer.valueOf(config.getIsRefuseFriendRq()));
        // Writes only is_refuse_friend_rq; the return value is the number of rows updated.
        return updateWhere(cv, "user_id = " + config.getUserId(), null);
    }

    public static int updateFirstChat(UserConfig config) {
        ContentValues cv = new ContentValues();
        cv.put("is_first_chat", Short.valueOf(config.getIsFirstChat()));
        return updateWhere(cv, "user_id = " + config.getUserId(), null);
    }

    public static UserConfig findByUserId(int userId) {
        return queryOne("user_id = " + userId, null);
    }

    public static int updateConfig(UserConfig config) {
        // Rewrites all twelve mapped columns, user_id included, with the config's current values.
        return updateWhere(toContentValues(config), "user_id = " + config.getUserId(), null);
    }

    public static void setTracelessForUser(boolean traceless, int userId) {
        // Binds the id as a selection argument, while findByUserId concatenates it.
        Cursor cursor = queryWhere(columns, "user_id=?", new String[]{userId + ""}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserConfig config = cursorToUserConfig(cursor);
                // A true flag stores short_message_type 102 and false stores 101; toContentValues
                // has no traceless column, so the stored change reaches the table through
                // short_message_type.
                config.setShortMessageType(traceless ? 102 : 101);
                config.setTraceless(traceless);
                updateConfig(config);
            }
            CursorUtils.closeQuietly(cursor);
        }
    }
}
