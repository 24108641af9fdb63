/*
 * Keeps call-log rows for the logged-in user and builds the joined views that call and contact
 * lists read. Inserts, deletes, updates and simple queries go through ContentResolver on a
 * per-user URI cached by getCallLogUri, while the summary, contact-list and session checks run raw
 * SQL through ProviderClient. toContentValues and readCallLog map a CallLog to and from projection
 * by position, and readCallLogByColumnName maps by name so it also fits the wider or narrower rows
 * of the raw queries. The hasCallLogFor methods delete matching rows and report whether any went.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录数据库操作类
 */
public final class CallLogDao {

    /**
     * Table URI without a user id; every provider call in this class uses the per-user form from
     * getCallLogUri instead.
     */
    public static final Uri contentUri = Uri.parse("content://cn.velmeria.phoneplus/TCallLog");

    /**
     * User id and URI cached together; both are read and written only inside the lock on
     * contentUri.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    /**
     * Rebuilds only when the session user id changes. For example, id 7 gives contentUri with /7
     * appended, and both cached fields are updated under one lock so a caller never sees a URI for
     * another id.
     */
    public static Uri getCallLogUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (contentUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(contentUri, userId);
            }
            return cachedUri;
        }
    }

    // 字段名
    public static final class Column {
        public static final String tel = "tel",
                userId = "user_id",
                name = "name",
                date = "date",
                direction = "direction",
                duration = "duration",
                sortKey = "sort_key",
                sessionId = "session_id",
                sessionKey = "session_key",
                sessionRoomId = "session_room_id",
                sessionCreatorId = "session_creator_id";
    }

    /**
     * readCallLog reads positions 0 to 10 in this order, so both must change together; _id is a
     * constant 0.
     */
    public static final String[] projection = {
            Column.tel
            , Column.userId
            , Column.name
            , Column.date
            , Column.direction
            , Column.duration
            , Column.sortKey
            , Column.sessionId
            , Column.sessionKey
            , Column.sessionRoomId
            , Column.sessionCreatorId
            , "0 AS _id"
    };

    /**
     * 转成contentValues
     */
    public static ContentValues toContentValues(CallLog callLog) {
        ContentValues values;
        // A null CallLog gives empty values instead of failing.
        if (callLog == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(11);
            values.put(Column.tel, callLog.getTel());
            values.put(Column.userId, callLog.getUserId());
            values.put(Column.name, callLog.getName());
            values.put(Column.date, callLog.getDate());
            values.put(Column.direction, callLog.getDirection());
            values.put(Column.duration, callLog.getDuration());
            values.put(Column.sortKey, callLog.getSortKey());
            values.put(Column.sessionId, callLog.getSessionId());
            values.put(Column.sessionKey, callLog.getSessionKey());
            values.put(Column.sessionRoomId, callLog.getSessionRoomId());
            values.put(Column.sessionCreatorId, callLog.getSessionCreatorId());
        }
        return values;
    }

    /**
     * 按projection的列顺序读cursor数据为callLog
     */
    public static CallLog readCallLog(Cursor cursor) {
        // The cursor must come from a query with projection and sit on a row; contactId is left
        // unset because projection has no sys_id.
        CallLog callLog = new CallLog();
        callLog.setTel(cursor.getString(0));
        callLog.setUserId(cursor.getInt(1));
        callLog.setName(cursor.getString(2));
        callLog.setDate(cursor.getLong(3));
        callLog.setDirection(cursor.getInt(4));
        callLog.setDuration(cursor.getInt(5));
        callLog.setSortKey(cursor.getString(6));
        callLog.setSessionId(cursor.getInt(7));
        callLog.setSessionKey(cursor.getString(8));
        callLog.setSessionRoomId(cursor.getInt(9));
        callLog.setSessionCreatorId(cursor.getInt(10));
        return callLog;
    }

    /**
     * Returns whatever row URI the provider reports for the inserted values.
     */
    public static Uri insertCallLog(CallLog callLog) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.insert(getCallLogUri(), toContentValues(callLog));
    }

    /**
     * An empty list returns 0 without touching the provider; a null list throws on size().
     */
    public static int insertCallLogs(List<CallLog> callLogList) {
        int rows = 0;
        int size = callLogList.size();
        if (size != 0) {
            ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
            ContentValues[] contentValues = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                contentValues[i] = toContentValues(callLogList.get(i));
            }
            rows = resolver.bulkInsert(getCallLogUri(), contentValues);
        }
        return rows;
    }

    public static int deleteCallLogs(String selection, String[] selectionArgs) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.delete(getCallLogUri(), selection, selectionArgs);
    }

    public static int updateCallLogs(ContentValues values, String where, String[] whereArgs) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.update(getCallLogUri(), values, where, whereArgs);
    }

    public static Cursor queryCallLogs(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.query(getCallLogUri(), projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The first seven columns are read with their index unchecked, so they must be present. The
     * session columns and sys_id are set only when the cursor has them. This lets rows from
     * queryCallLogSummaries, queryContactList and plain projection queries all be read.
     */
    public static CallLog readCallLogByColumnName(Cursor cursor) {
        CallLog callLog = new CallLog();
        callLog.setTel(cursor.getString(cursor.getColumnIndex(Column.tel)));
        callLog.setUserId(cursor.getInt(cursor.getColumnIndex(Column.userId)));
        callLog.setName(cursor.getString(cursor.getColumnIndex(Column.name)));
        callLog.setDate(cursor.getLong(cursor.getColumnIndex(Column.date)));
        callLog.setDirection(cursor.getInt(cursor.getColumnIndex(Column.direction)));
        callLog.setDuration(cursor.getInt(cursor.getColumnIndex(Column.duration)));
        callLog.setSortKey(cursor.getString(cursor.getColumnIndex(Column.sortKey)));
        int index = cursor.getColumnIndex(Column.sessionId);
        if (index > -1) {
            callLog.setSessionId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(Column.sessionKey);
        if (index > -1) {
            callLog.setSessionKey(cursor.getString(index));
        }
        index = cursor.getColumnIndex(Column.sessionRoomId);
        if (index > -1) {
            callLog.setSessionRoomId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(Column.sessionCreatorId);
        if (index > -1) {
            callLog.setSessionCreatorId(cursor.getInt(index));
        }
        // sys_id exists only in the joined raw queries, which give -1 when no contact row supplied
        // one.
        index = cursor.getColumnIndex("sys_id");
        if (index > -1) {
            callLog.setContactId(cursor.getInt(index));
        }
        return callLog;
    }

    /**
     * 读所有数据
     * <p/>
     * 读完后关闭cursor
     */
    public static List<CallLog> readAllCallLogs(Cursor cursor) {
        return readCallLogs(cursor, true);
    }

    /**
     * 读所有数据
     * <p/>
     * 是否关闭cursor取决于closeCursor
     */
    public static List<CallLog> readCallLogs(Cursor cursor, boolean closeCursor) {
        // Rows are read by column name, so any of this class's cursors fit. The cursor must be
        // non-null, and it is closed in finally only when closeCursor is true.
        List<CallLog> callLogs = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                callLogs.add(readCallLogByColumnName(cursor));
            }
        } finally {
            if (closeCursor) {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return callLogs;
    }

    /**
     * Builds one row per conversation partner, newest first. Calls without a session key keep only
     * the latest row per registered user id, or per tel when user id is 0; a newer call to the
     * +86-prefixed number also hides an older bare one. Rows join contacts, friends and user
     * details. The name is the first non-empty of friend remark, contact name, user name and
     * logged name, and tel falls back to the contact's number. Session calls keep the latest row
     * per session_key with sys_id -1. The caller must close the cursor.
     */
    public static Cursor queryCallLogSummaries() {
        String sql = "SELECT * FROM (SELECT "
                + "CASE WHEN ifnull(length(l.tel),0)>0 THEN l.tel ELSE c.phone_number END AS tel,"
                + "CASE WHEN l.user_id>0 THEN l.user_id ELSE ifnull(c.user_id,0) END AS user_id,"
                + "CASE WHEN ifnull(length(f.remark),0)>0 THEN f.remark "
                + "WHEN ifnull(length(c.name),0) > 0 THEN c.name "
                + "WHEN ifnull(length(u.name),0) > 0 THEN u.name "
                + "ELSE l.name END AS name,date,direction,duration,NULL AS sort_key,0 AS session_id,NULL AS session_key,"
                + "0 AS session_room_id,0 AS session_creator_id,ifnull(sys_id,-1) AS sys_id FROM "
                + "(SELECT * FROM TCallLog a WHERE a.user_id > 0 AND NOT EXISTS "
                + "(SELECT 1 FROM TCallLog WHERE a.user_id = user_id AND a.date < date) UNION "
                + "SELECT * FROM TCallLog a WHERE a.user_id = 0 AND NOT EXISTS "
                + "(SELECT 1 FROM TCallLog WHERE (a.tel = tel OR '+86'||a.tel = tel) AND a.date < date) "
                + "AND a.tel IS NOT NULL ) l "
                + "LEFT JOIN TPNContact c ON (l.user_id > 0 AND l.user_id = c.user_id AND c.pid = 1) OR "
                + "((l.tel = c.phone_number OR '+86' || l.tel = c.phone_number) AND type > 0) "
                + "LEFT JOIN TFriend f ON (l.user_id > 0 AND l.user_id = f.user_id) OR "
                + "(c.user_id > 0 AND c.user_id = f.user_id) "
                + "LEFT JOIN TUserDetail u ON (l.user_id > 0 AND l.user_id = u.user_id) OR "
                + "(c.user_id > 0 AND c.user_id = u.user_id) "
                + "WHERE session_key IS NULL"
                + ") UNION "
                + "SELECT *,-1 AS sys_id FROM TCallLog a WHERE length(a.session_key)>0 AND NOT EXISTS (SELECT 1 FROM TCallLog "
                + "WHERE a.session_key = session_key AND a.date < date) "
                + "ORDER BY date DESC;";
        return ProviderClient.queryRawSql(sql, null);
    }

    /**
     * Lists address-book contacts with type above 0 and pid 0 or 1, plus friends with friend_type
     * 2, group 0 and product 1 whose id is not already a type 1, pid 1 contact; those friends get
     * an empty tel and sys_id -1. sort_key and t9_key follow the name choice, taken from the
     * friend when it has a remark or the contact has no name. The constant _id, date, direction
     * and duration columns let readCallLogByColumnName read these rows.
     */
    public static Cursor queryContactList() {
        String sql = "SELECT *,0 as _id,0 as date,0 as direction,0 as duration FROM "
                + "(SELECT c.user_id,"
                + "CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark "
                + "WHEN ifnull(length(c.name),0) > 0 THEN c.name "
                + "ELSE f.name END as name,"
                + "phone_number as tel,sys_id,IFNULL(f.net_status,0) as net_status,"
                + "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key "
                + "ELSE c.sort_key END as sort_key,"
                + "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.t9_key "
                + "ELSE c.t9_key END as t9_key "
                + "FROM TPNContact c "
                + "LEFT JOIN TFriend f ON c.user_id = f.user_id "
                + "LEFT JOIN TUserDetail u ON c.user_id = u.user_id "
                + "WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) UNION "
                + "SELECT user_id,"
                + "CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name,"
                + "'' as tel,-1 as sys_id,net_status,sort_key,t9_key "
                + "FROM TFriend "
                + "WHERE friend_type = 2"
                + " AND friend_group_id = 0 AND product_id = 1 AND "
                + "user_id NOT IN( "
                + "SELECT user_id FROM TPNContact WHERE type = 1"
                + " AND pid = 1 "
                + ")) ";
        return ProviderClient.queryRawSql(sql, null);
    }

    /**
     * 根据电话号码或用户ID查询所有通话记录
     */
    public static Cursor queryCallLogsByTelOrUser(int userId, String tel) {
        // AND binds tighter than OR, so this reads (tel matches AND user_id = 0) OR user_id =
        // userId. The leading % makes it a suffix match; for example, 12345 also finds +8612345.
        final String selection = Column.tel + " LIKE ? AND "
                + Column.userId + " = 0 or "
                + Column.userId + " = ? ";
        return queryCallLogs(projection, selection, new String[]{"%" + tel, String.valueOf(userId)}, Column.date + " DESC");
    }

    /**
     * 根据电话号码查询所有通话记录
     */
    public static Cursor queryCallLogsByTel(String tel) {
        // Suffix match on tel, limited to rows without a user id, newest first.
        final String selection = Column.tel + " LIKE ? AND "
                + Column.userId + " = 0";
        return queryCallLogs(projection, selection, new String[]{"%" + tel}, Column.date + " DESC");
    }

    /**
     * 根据用户ID查询所有通话记录
     */
    public static Cursor queryCallLogsByUser(int userId) {
        final String selection = Column.userId + " = ? ";
        return queryCallLogs(projection, selection, new String[]{String.valueOf(userId)}, Column.date + " DESC");
    }

    /**
     * 根据电话号码删除通话记录
     */
    public static boolean hasCallLogForTel(String tel) {
        // Deletes rather than only checks: removes every log whose tel ends with tel and returns
        // true if any row went.
        String where = Column.tel + " LIKE ?";
        return deleteCallLogs(where, new String[]{"%" + tel}) > 0;
    }

    /**
     * 根据电话号码或用户ID删除通话记录
     */
    public static boolean hasCallLogForTelOrUser(int userId, String tel) {
        // Removes logs whose tel ends with tel or whose user_id equals userId; the id is written
        // into the clause as a plain number while tel is bound.
        String where = Column.tel + " LIKE ? or " + Column.userId + " = " + userId;
        return deleteCallLogs(where, new String[]{"%" + tel}) > 0;
    }

    /**
     * 根据用户ID删除通话记录
     */
    public static boolean hasCallLogForUser(int userId) {
        // Removes every log of that user id and reports whether any existed.
        String where = Column.userId + " = " + userId;
        return deleteCallLogs(where, null) > 0;
    }

    /**
     * 根据会话ID查看会话记录是否已经存在
     *
     * @return 存在/不存在
     */
    public static boolean hasSession(int sessionId) {
        // sessionId is an int, so concatenation yields a plain number. A null cursor or a zero
        // count gives false, and the cursor is closed on every path.
        boolean result = false;
        String sql = "select count(session_id) from TCallLog where session_id = " + sessionId;
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * 根据会话ID查看讨论组会话记录是否已经存在
     *
     * @return 存在/不存在
     */
    public static boolean hasSessionRoom(int sessionRoomId) {
        boolean result = false;
        // Same flow as hasSession, counting rows by session_room_id instead.
        String sql = "select count(session_room_id) from TCallLog where session_room_id = " + sessionRoomId;
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

}
