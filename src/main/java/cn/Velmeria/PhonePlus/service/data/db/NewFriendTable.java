/*
 * Maps NewFriend objects to and from rows of the TNewFriend table and runs the inserts, updates,
 * deletes and queries on them. Most calls go through the content resolver on a URI scoped to the
 * logged-in user, built by getUserContentUri and cached. Rows are read back in one of two ways.
 * readNewFriend reads by column position and needs the column order of `projection`.
 * readNewFriendByColumnName reads by column name and suits the joined raw-SQL queries, which go
 * through ProviderClient instead of the user URI.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public final class NewFriendTable {

    /**
     * Base provider URI for the table; getUserContentUri appends the current user id to it, and it
     * also serves as the lock for the cache below.
     */
    public static final Uri contentUri = Uri.parse("content://cn.velmeria.phoneplus/TNewFriend");

    /**
     * readNewFriend reads columns 0 to 6 by position, so this order must match its getters. The
     * trailing constant column gives every row an `_id` of 0, the column name Android cursor
     * adapters look for.
     */
    public static final String[] projection = new String[]{"userid", "read_state", "state", "name", "from_type", "from_name", "timestamp", "0 AS _id"};

    /**
     * Cached pair of user id and per-user URI, read and written only while holding the lock on
     * contentUri.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    public static Uri getUserContentUri() {
        final int userId = LoginSession.getInstance().getUserId();
        synchronized (contentUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(contentUri, userId);
            }
            return cachedUri;
        }
    }

    /**
     * A null friend yields empty values rather than an exception. The capacity of 7 matches the
     * seven data columns; the constant `_id` column is never written.
     */
    public static ContentValues toContentValues(NewFriend friend) {
        final ContentValues values;
        if (friend == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(7);
            values.put("userid", friend.getUserId());
            values.put("read_state", friend.getReadState());
            values.put("state", friend.getState());
            values.put("name", friend.getName());
            values.put("from_type", friend.getFromType());
            values.put("from_name", friend.getFromName());
            values.put("timestamp", friend.getTimestamp());
        }
        return values;
    }

    public static NewFriend readNewFriend(Cursor cursor) {
        final NewFriend friend = new NewFriend();
        friend.setUserId(cursor.getInt(0));
        friend.setReadState(cursor.getInt(1));
        friend.setState(cursor.getInt(2));
        friend.setName(cursor.getString(3));
        friend.setFromType(cursor.getInt(4));
        friend.setFromName(cursor.getString(5));
        friend.setTimestamp(cursor.getLong(6));
        return friend;
    }

    public static List<NewFriend> readNewFriendListAndClose(Cursor cursor) {
        return readNewFriendList(cursor, true);
    }

    /**
     * The list is presized from getCount. The finally block closes the cursor even when a row
     * fails to read, but only when `close` is true; otherwise the caller keeps ownership.
     */
    public static List<NewFriend> readNewFriendList(Cursor cursor, boolean close) {
        final List<NewFriend> result = new ArrayList<NewFriend>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                result.add(readNewFriend(cursor));
            }
        } finally {
            if (close) {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    public static Uri insertNewFriend(NewFriend friend) {
        return PNApplication.getAppContext().getContentResolver().insert(getUserContentUri(), toContentValues(friend));
    }

    public static int deleteNewFriends(String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().delete(getUserContentUri(), selection, selectionArgs);
    }

    public static int updateNewFriends(ContentValues values, String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserContentUri(), values, selection, selectionArgs);
    }

    public static Cursor queryNewFriends(String[] projection, String selection, String[] selectionArgs,
                                         String sortOrder) {
        return PNApplication.getAppContext().getContentResolver().query(getUserContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Returns only the first matching row, or null when the provider gives no cursor or no rows;
     * the cursor is always closed here.
     */
    public static NewFriend queryNewFriend(String selection, String[] selectionArgs) {
        NewFriend result = null;
        final Cursor cursor = queryNewFriends(projection, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    result = readNewFriend(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    /**
     * A null selection updates every row under the current user's URI to read_state 1. The return
     * value is the number of rows changed.
     */
    public static int markAllAsRead() {
        final ContentValues values = new ContentValues();
        values.put("read_state", 1);
        return updateNewFriends(values, null, null);
    }

    public static Cursor queryUnreadNewFriends() {
        // Union of two branches. Rows with from_type 1 are inner-joined to TPNContact rows of type
        // 1 with the same user id, and the contact's name is exposed as bname. Rows with from_type
        // 0 get an empty bname. Rows of any other from_type, or from_type 1 rows without a
        // matching contact, are dropped. Only read_state 0 remains, newest first. The alias names
        // aname and bname are the ones readNewFriendByColumnName expects.
        final String sql = "select e.userid as userid , e.read_state as read_state"
                + " , e.timestamp as timestamp , 0 as _id , e.state as state , e.aname as aname  "
                + ", e.from_type as from_type , e.from_name as from_name , e.bname as bname"
                + " "
                + " from ("
                + "select a.userid , a.read_state , a.timestamp , 0 as _id ,"
                + " a.state , a.name as aname , a.from_type , a.from_name ,"
                + " b.name as bname"
                + " from TNewFriend a , TPNContact b"
                + " where a.userid = b.user_id and b.type = 1 and a.from_type = 1"
                + " union all"
                + " select userid , read_state , timestamp , 0 as _id , state ,"
                + " name as aname , from_type , from_name , '' as bname"
                + " from TNewFriend where from_type = 0) e where e.read_state = 0 order by e.timestamp DESC";
        // The caller owns and must close the returned cursor.
        return ProviderClient.queryRawSql(sql, null);
    }

    public static boolean hasNewFriend(int userId) {
        final Cursor cursor = queryNewFriends(projection, "userid = " + userId, null, null);
        boolean result = false;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    // 查询全部新朋友，state 优先取 TFriend 中的 friend_type + 10
    public static Cursor queryUnreadNewFriendsWithFriendState() {
        // Same union as queryUnreadNewFriends, but without the read_state filter. The left join
        // keeps rows that have no TFriend entry, and ifnull falls back to the TNewFriend state for
        // them. For example, friend_type 2 gives state 12, while no TFriend row keeps e.state.
        final String sql = "select " + "e.userid as userid " + ", e.read_state as read_state "
                + ", e.timestamp as timestamp " + ", 0 as _id " + ", ifnull(mm.state,e.state) as state "
                + ", e.aname as aname " + ", e.from_type as from_type " + ", e.from_name as from_name "
                + ", e.bname as bname " + "from ( " + "select "
                + "a.userid , a.read_state , a.timestamp , 0 as _id ," + " a.state , a.name as aname , a.from_type , "
                + "a.from_name , " + "b.name as bname " + "from TNewFriend a , TPNContact b "
                + "where a.userid = b.user_id and b.type = 1 and a.from_type = 1 " + "union all " + "select "
                + "userid , read_state , timestamp , 0 as _id , state , " + "name as aname , from_type , from_name , '' as bname "
                + "from TNewFriend where from_type = 0 " + ") e " + "left join ( "
                + "select friend_type + 10 as state,user_id " + "from TFriend " + ") mm on e.userid = mm.user_id "
                + "order by e.timestamp DESC";

        return ProviderClient.queryRawSql(sql, null);
    }

    // 根据列名读取新朋友信息
    public static NewFriend readNewFriendByColumnName(Cursor cursor) {
        // Lookup by name works for the raw queries, whose column order differs from `projection`.
        // fromName is taken from bname, not from_name, and becomes "" when that column is absent.
        // timestamp is not set here.
        final NewFriend newFriend;
        newFriend = new NewFriend();
        newFriend.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
        newFriend.setReadState(cursor.getInt(cursor.getColumnIndex("read_state")));
        newFriend.setState(cursor.getInt(cursor.getColumnIndex("state")));
        newFriend.setName(cursor.getString(cursor.getColumnIndex("aname")));
        newFriend.setFromType(cursor.getInt(cursor.getColumnIndex("from_type")));

        final int fromNameIndex = cursor.getColumnIndex("bname");
        if (fromNameIndex != -1) {
            newFriend.setFromName(cursor.getString(fromNameIndex));
        } else {
            newFriend.setFromName("");
        }
        return newFriend;
    }

    public static NewFriend queryNewFriendByUserId(final int userId) {
        // The select list keeps the same positions as `projection` (userid, read_state, state,
        // name, from_type, from_name, timestamp), which is what lets readNewFriend read it by
        // index. Its state prefers friend_type + 10 from TFriend, the same way
        // queryUnreadNewFriendsWithFriendState does.
        final String sql = "select" + " e.userid as userid" + " , e.read_state as read_state" + " , ifnull(m.state,e.state) state" + " , e.name as name"
                + " , e.from_type as from_type" + " ,e.from_name as frome_name" + ", e.timestamp as timestamp" + ",0 as _id" + " from TNewFriend e"
                + " left join ( " + "select friend_type + 10 as state,user_id " + "from TFriend " + ") m on e.userid = m.user_id " + "where userid=" + userId
                + " order by e.timestamp DESC";
        final Cursor cursor = ProviderClient.queryRawSql(sql, null);
        // null when there is no cursor or no row; otherwise only the newest row for this user is
        // read.
        final NewFriend userItem = cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() ? readNewFriend(cursor) : null;
        CursorUtils.closeQuietly(cursor);
        return userItem;
    }

    public static boolean deleteNewFriendForUser(int userId) {
        // true when at least one row was deleted.
        return deleteNewFriends("userid = " + userId, null) > 0;
    }

    public static NewFriend queryNonContactNewFriend(int userId) {
        // Returns only the first row for this user whose from_type is 0.
        return queryNewFriend("userid = " + userId + " and from_type = 0", null);
    }

    /**
     * Returns null when the provider gives no cursor, and an empty list when there are no rows.
     * The finally block closes the cursor on every path, including the early return.
     */
    public static List<Integer> listUserIds() {
        Cursor cursor = null;
        try {
            cursor = queryNewFriends(new String[]{"userid"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            final List<Integer> result = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                result.add(cursor.getInt(cursor.getColumnIndex("userid")));
            }
            return result;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
