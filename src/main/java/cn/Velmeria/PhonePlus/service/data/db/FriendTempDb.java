/*
 * Maps FriendTemp objects to and from rows of the per-user temporary-friend table through the
 * content resolver. getUri caches the table URI with the logged-in user's id appended, and the
 * insert, bulk insert, delete, update and query methods all target it. toValues and readFriendTemp
 * convert in both directions, with readFriendTemp depending on the column order of projection. The
 * find, has and contains helpers close each cursor they open, while the query methods hand their
 * cursors to the caller.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友临时表DB辅助类
 */
public final class FriendTempDb {

    public static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TFriendTemp");

    /**
     * readFriendTemp reads these five columns by position, so their order here fixes its indices 0
     * to 4.
     */
    public static final String[] projection = {
            "friend_id",
            "friend_type",
            "friend_name",
            "add_time",
            "friend_group_id"
    };

    /**
     * Cache for getUri under the baseUri lock; the null check forces the first build even when the
     * user id equals the initial 0.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    public static Uri getUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    /**
     * 将 FriendTemp 转换成一组ContentValues
     *
     * @param temp 需要转换的FriendTemp
     * @return 如果FriendTemp为空, 将返回一组零长度 ContentValues
     */
    public static ContentValues toValues(FriendTemp temp) {
        final ContentValues values;
        if (temp == null) {
            values = new ContentValues(0);
        } else {
            // Five values, one per projection column; a null element instead yields empty values,
            // which bulkInsertFriendTemps passes on unchanged.
            values = new ContentValues(5);
            values.put("friend_id", temp.getFriendId());
            values.put("friend_type", temp.getFriendType());
            values.put("friend_name", temp.getFriendName());
            values.put("add_time", temp.getAddTime());
            values.put("friend_group_id", temp.getFriendGroupId());
        }
        return values;
    }

    /**
     * 将游标对应项转换为FriendTemp实例
     *
     * @param cursor 源游标
     * @return 包含游标所指数据的FriendTemp实例
     */
    public static FriendTemp readFriendTemp(Cursor cursor) {
        // Needs a cursor queried with projection and positioned on a row; add_time is read with
        // getInt.
        FriendTemp temp = new FriendTemp();

        // 按照projection中的先后顺序提取
        temp.setFriendId(cursor.getInt(0));
        temp.setFriendType(cursor.getShort(1));
        temp.setFriendName(cursor.getString(2));
        temp.setAddTime(cursor.getInt(3));
        temp.setFriendGroupId(cursor.getShort(4));

        return temp;
    }

    /**
     * 将游标中所有数据及进行相应的转换后返回队列, 会关闭游标
     *
     * @param cursor 包含数据的游标
     * @return 转换结果队列
     */
    public static List<FriendTemp> readAllFriendTemps(Cursor cursor) {
        return readFriendTemps(cursor, true);
    }

    /**
     * 将游标中所有数据及进行相应的转换后返回队列
     *
     * @param cursor 包含数据的游标
     * @param close  是否在转换结束后关闭游标, 如果重复利用游标时则不应该关闭
     * @return 转换结果队列
     */
    public static List<FriendTemp> readFriendTemps(Cursor cursor, boolean close) {
        // getCount pre-sizes the list; rows are read from the cursor's current position onward, so
        // a cursor read with close false ends up after its last row and must be moved back before
        // another pass.
        List<FriendTemp> temps = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                FriendTemp temp = readFriendTemp(cursor);
                temps.add(temp);
            }
        } finally {
            // When close is false the caller keeps ownership and must close the cursor itself.
            if (close) CursorUtils.closeQuietly(cursor);
        }
        return temps;
    }

    /**
     * 插入一个FriendTemp
     *
     * @param temp 需要插入的FriendTemp
     * @return 插入项的Uri, 插入失败返回null
     */
    public static Uri insertFriendTemp(FriendTemp temp) {
        return PNApplication.getAppContext()
                .getContentResolver().insert(getUri(), toValues(temp));
    }

    /**
     * 插入多个FriendTemp
     *
     * @param temps 需要插入的FriendTemp队列
     * @return 被插入的数量
     */
    public static int bulkInsertFriendTemps(List<FriendTemp> temps) {
        // An empty list returns 0 without contacting the resolver; a null list throws here.
        final int length = temps.size();
        if (length != 0) {
            ContentResolver resolver = PNApplication.getAppContext()
                    .getContentResolver();
            ContentValues[] values = new ContentValues[length];
            for (int i = 0; i < length; i++) {
                values[i] = toValues(temps.get(i));
            }
            // All rows go to the provider in one bulkInsert call, and the count it reports is
            // returned.
            return resolver.bulkInsert(getUri(), values);
        } else {
            return 0;
        }
    }

    /**
     * 删除满足条件对应的FriendTemp项
     *
     * @param where     删除选择条件
     * @param whereArgs 选择条件对应的参数
     * @return 删除的项数
     */
    public static int deleteFriendTemps(String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getUri(), where, whereArgs);
    }

    /**
     * 更新满足条件对应的FriendTemp项
     *
     * @param values    要更新的数据
     * @param where     更新选择的条件
     * @param whereArgs 选择条件对应的参数
     * @return 更新的项数
     */
    public static int updateFriendTemps(ContentValues values, String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .update(getUri(), values, where, whereArgs);
    }

    /**
     * 查询满足条件对应的FriendTemp项
     *
     * @param columns   查询的列
     * @param where     查询的选择条件
     * @param whereArgs 选择条件对应的参数
     * @param sortOrder 查询结果的排序
     * @return 查询结果对应的游标
     */
    public static Cursor queryFriendTemps(String[] columns, String where, String[] whereArgs, String sortOrder) {
        return PNApplication.getAppContext().getContentResolver()
                .query(getUri(), columns, where, whereArgs, sortOrder);
    }

    /**
     * 查询满足条件对应的第一个FriendTemp项, 会自动关闭游标
     *
     * @param where     查询的选择条件
     * @param whereArgs 选择条件对应的参数
     * @return 查询结果对应的FriendTemp实例
     */
    public static FriendTemp findFriendTemp(String where, String[] whereArgs) {
        // Null is returned both for a missing cursor and for no matching row; the finally block
        // still closes the cursor on the early return.
        Cursor cursor = queryFriendTemps(projection, where, whereArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return readFriendTemp(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    /**
     * 查询除了某个特定ID之外的其它所有FriendTemp项
     *
     * @param friendId 需要排除的ID
     * @return 包含除了特定ID之外的所有FriendTemp项
     */
    public static Cursor queryFriendTempsExcept(int friendId) {
        // No sort order is given, so rows come in the provider's default order.
        return queryFriendTemps(projection, "friend_group_id = ? AND friend_type > ? AND friend_id <> ?", new String[] {
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(friendId)
        }, null);
    }

    public static boolean hasFriendTemp(int userId){
        boolean isF = false;
        // Unlike containsFriendTemp, this only counts rows whose friend_type is above 0.
        Cursor cursor = queryFriendTemps(projection, "friend_id = " + userId + " AND friend_type > 0", null, null);
        if (cursor != null) {
            try {
                isF = cursor.getCount() > 0;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return isF;
    }

    public static FriendTemp getFriendTemp(int friendId){
        // Returns the first row for this friend_id, or null.
        String where = "friend_id = " + friendId;
        return findFriendTemp(where, null);
    }

    /**
     * 是否存在临时好友
     *
     * @param uid 要查询的好友的UID
     * @return 如果存在返回true
     */
    public static boolean containsFriendTemp(int uid) {
        boolean contains = false;
        // Matches any friend_type and fetches only friend_id, since just the row count is used.
        Cursor cursor = queryFriendTemps(new String[]{"friend_id"},
                "friend_id = " + uid, null, null);
        try {
            if (cursor != null) {
                contains = cursor.getCount() > 0;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return contains;
    }

    /**
     * 删除一个临时好友
     *
     * @param uid 对方的UID
     * @return 删除是否成功
     */
    public static boolean deleteFriendTemp(int uid) {
        // True when at least one row for the uid was removed.
        return deleteFriendTemps("friend_id = " + uid, null) > 0;
    }

}
