/*
 * Reads and writes the per-user friend table and builds the friend and contact searches used for
 * picking users. getUri scopes each resolver call to the logged-in user's table URI, while
 * toValues and readFriend convert between Friend and rows, readFriend relying on the exact column
 * order of projection. Filtered queries combine fixed conditions (friend_group_id 0, friend_type
 * above 0, product_id 1) with SQL fragments from buildUserIdExclusion, buildLikePattern and
 * buildSearchClause. The contact-candidate queries send raw SQL through ProviderClient, and the
 * merged queries put recent-contact rows ahead of friend rows in one MergeCursor.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 好友DB辅助类
 */
public final class FriendDb {
    public static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TFriend");

    /**
     * readFriend reads this array by position, so reordering or inserting columns here means
     * changing its indices; _id is index 0 and t9_key index 29.
     */
    public static final String[] projection = {
            "_id",
            "user_id",
            "avatar",
            "birthday",
            "client_version",
            "gender",
            "net_status",
            "online_status",
            "device_type",
            "switch_flag",
            "token",
            "product_id",
            "name",
            "address",
            "company",
            "duty",
            "email",
            "qq",
            "rr",
            "sina",
            "signature",
            "tel",
            "login_time",
            "level",
            "sort_key",
            "remark",
            "friend_type",
            "friend_group_id",
            "star_insert_time",
            "t9_key",
    };

    /**
     * Per-user URI cache for getUri, guarded by the baseUri lock; the null check makes the first
     * call build the URI even when the user id equals the initial 0.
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
     * 将好友信息转换成一组ContentValues
     *
     * @param friend 需要转换的好友信息
     * @return 如果好友信息为空，将返回一组零长度 ContentValues
     */
    public static ContentValues toValues(Friend friend) {
        final ContentValues values;
        if (friend == null) {
            values = new ContentValues(0);
        } else {
            // _id is not written; the 29 values are the projection columns other than _id.
            values = new ContentValues(30);
            values.put("user_id", friend.getUserId());
            values.put("avatar", friend.getAvatar());
            values.put("birthday", friend.getBirthday());
            values.put("client_version", friend.getClientVersion());
            values.put("gender", friend.getGender());
            values.put("net_status", friend.getNetStatus());
            values.put("online_status", friend.getOnlineStatus());
            values.put("device_type", friend.getDeviceType());
            values.put("switch_flag", friend.getSwitchFlag());
            values.put("token", friend.getToken());
            values.put("product_id", friend.getProductId());
            values.put("name", friend.getName());
            values.put("address", friend.getAddress());
            values.put("company", friend.getCompany());
            values.put("duty", friend.getDuty());
            values.put("email", friend.getEmail());
            values.put("qq", friend.getQq());
            values.put("rr", friend.getRr());
            values.put("sina", friend.getSina());
            values.put("signature", friend.getSignature());
            values.put("tel", friend.getTel());
            values.put("login_time", friend.getLoginTime());
            values.put("level", friend.getLevel());
            values.put("sort_key", friend.getSortKey());
            values.put("remark", friend.getRemark());
            values.put("friend_type", friend.getFriendType());
            values.put("friend_group_id", friend.getFriendGroupId());
            values.put("star_insert_time", friend.getStarInsertTime());
            values.put("t9_key", friend.getT9Key());
        }
        return values;
    }

    /**
     * 解析Cursor到Friend中
     *
     * @param cursor 包含Friend数据的游标
     * @return 依照游标顺序的Friend
     */
    public static Friend readFriend(Cursor cursor) {
        // Needs a cursor queried with this class's projection and positioned on a row; values are
        // taken by index, so the order of the get calls does not matter, only the indices do.
        Friend friend = new Friend();

        // Index 0 is _id, and indices 25 to 29 are the friend-specific columns remark through
        // t9_key.
        friend.set_id(cursor.getInt(0));
        friend.setRemark(cursor.getString(25));
        friend.setFriendType(cursor.getShort(26));
        friend.setFriendGroupId(cursor.getShort(27));
        friend.setStarInsertTime(cursor.getLong(28));
        friend.setT9Key(cursor.getString(29));

        // 依projection数组先后顺序提取
        friend.setUserId(cursor.getInt(1));
        friend.setAvatar(cursor.getInt(2));
        friend.setBirthday(cursor.getInt(3));
        friend.setClientVersion(cursor.getInt(4));
        friend.setGender(cursor.getInt(5));
        friend.setNetStatus(cursor.getInt(6));
        friend.setOnlineStatus(cursor.getInt(7));
        friend.setDeviceType(cursor.getInt(8));
        friend.setSwitchFlag(cursor.getInt(9));
        friend.setToken(cursor.getInt(10));
        friend.setProductId(cursor.getInt(11));
        friend.setName(cursor.getString(12));
        friend.setAddress(cursor.getString(13));
        friend.setCompany(cursor.getString(14));
        friend.setDuty(cursor.getString(15));
        friend.setEmail(cursor.getString(16));
        friend.setQq(cursor.getString(17));
        friend.setRr(cursor.getString(18));
        friend.setSina(cursor.getString(19));
        friend.setSignature(cursor.getString(20));
        friend.setTel(cursor.getString(21));
        friend.setLoginTime(cursor.getLong(22));
        friend.setLevel(cursor.getInt(23));
        friend.setSortKey(cursor.getString(24));

        return friend;
    }

    /**
     * 插入一个好友
     *
     * @param friend 要插入的好友
     * @return 插入项的Uri, 插入失败返回null
     */
    public static Uri insertFriend(Friend friend) {
        return PNApplication.getAppContext()
                .getContentResolver().insert(getUri(), toValues(friend));
    }

    /**
     * 根据筛选条件删除好友
     *
     * @param where     筛选条件
     * @param whereArgs 筛选条件对应的参数
     * @return 删除的数量
     */
    public static int deleteFriends(String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getUri(), where, whereArgs);
    }

    /**
     * 根据筛选条件更新好友
     *
     * @param values      新的值
     * @param where     筛选条件
     * @param whereArgs 筛选条件的参数
     * @return  更新的项数
     */
    public static int updateFriends(ContentValues values, String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .update(getUri(), values, where, whereArgs);
    }

    /**
     * 按条件查询好友
     *
     * @param projection 查询的列
     * @param where     对应查询语句的where
     * @param whereArgs 对用选项的whereargs
     * @param sortOrder 排序
     * @return cursor
     */
    public static Cursor queryFriends(String[] projection, String where, String[] whereArgs, String sortOrder) {
        return PNApplication.getAppContext().getContentResolver()
                .query(getUri(), projection, where, whereArgs, sortOrder);
    }

    /**
     * 查询满足条件的第一个好友
     *
     * @param where     对应查询语句的where
     * @param whereArgs 对用选项的whereargs
     * @return Friend对象
     */
    public static Friend findFriend(String where, String[] whereArgs) {
        // Returns null both when the provider gives no cursor and when no row matches; the finally
        // block closes the cursor even on the early return.
        Cursor cursor = queryFriends(projection, where, whereArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return readFriend(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    /**
     * 查询除了指定ID之外的所有好友
     * @param uid 需要过滤的UID
     * @return Cursor
     */
    public static Cursor queryFriendsExcept(int uid) {
        // Placeholders are bound in order: group 0, type above 0, the excluded uid, product 1;
        // rows come sorted by sort_key.
        return queryFriends(projection, "friend_group_id = ? AND friend_type > ? AND user_id <> ? AND product_id = ?", new String[]{
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(uid),
                String.valueOf(1)
        }, "sort_key");
    }

    public static Cursor queryMergedFriends(int... excludeIds){
        // For excludeIds 5 and 7 this is " AND user_id NOT IN (5,7) ", appended after the bound
        // conditions of the friend query; with no ids it is an empty string.
        String temp = buildUserIdExclusion(excludeIds);

        // recentCursor 最近联系人的游标
        List<Integer> idList = null;
        // The varargs ids are boxed into a list for the recent-contact query; without ids the list
        // stays null.
        if (excludeIds != null && excludeIds.length > 0) {
            idList = new LinkedList<>();
            for (int one : excludeIds) idList.add(one);
        }
        // MergeCursor yields every row of recentCursor before any row of friendCursor, so callers
        // see recent contacts ahead of the sort_key-ordered friends.
        Cursor recentCursor = RecentContactQuery.queryRecentContacts(null, idList, null, true);
        // friendCursor 好友的游标
        Cursor friendCursor = queryFriends(projection, "friend_group_id = ? AND friend_type > ? AND product_id = ? " + temp, new String[]{
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(1)
        }, "sort_key");
        // 合起来
        return new MergeCursor(new Cursor[]{recentCursor, friendCursor});
    }

    /**
     * 查询好友与已注册联系人, 排除指定的UID
     */
    public static  Cursor queryContactCandidates(ArrayList<Integer> data) {
        StringBuilder where = new StringBuilder();
        // For ids [3, 8] the list becomes "3,8" and is placed inside the outer NOT IN.
        if (data != null && data.size() > 0) {
            int len = data.size();
            for (int i = 0; i < len; ++i) {
                where.append(data.get(i).toString());
                if (i != len - 1)
                    where.append(',');
            }
        }

        // The inner UNION takes qualifying friends plus registered contacts (non-zero user_id, pid
        // 1, non-null sort_key) who are not already friends in group 0; contact rows get _id 0,
        // UNION drops identical rows, and the outer query filters out the excluded ids and sorts
        // by sort_key.
        String sqlString = "select _id, user_id, name, sort_key "
                + "from (select _id, user_id, name, sort_key from TFriend "
                + "where friend_group_id = 0 and friend_type > 0 and product_id = 1 "
                + "union select 0 AS _id, user_id, name, sort_key from TPNContact "
                + "where user_id <> 0 and user_id not in (select user_id from TFriend where friend_group_id = 0 and friend_type > 0) "
                + "and pid = 1 and sort_key not null) "
                + "where user_id NOT IN (" + where.toString() + ") "
                + "order by sort_key";
        // The statement names TFriend and TPNContact directly and is passed with no bind
        // arguments.
        return ProviderClient.queryRawSql(sqlString, null);
    }

    /**
     * 按关键字搜索好友与已注册联系人, 排除指定的UID
     */
    public static  Cursor searchContactCandidates(String searchKey, ArrayList<Integer> data) {
        // The explicit check rejects a null key before buildLikePattern would call toUpperCase on
        // it.
        if (searchKey == null)
            throw new NullPointerException("searchKey cannot be null!");

        String where = buildLikePattern(searchKey);

        StringBuilder tem = new StringBuilder();
        if (data != null && data.size() > 0) {
            int len = data.size();
            for (int i = 0; i < len; ++i) {
                tem.append(data.get(i).toString());
                if (i != len - 1)
                    tem.append(',');
            }
        }

        // Same union as queryContactCandidates, with the sort_key LIKE pattern applied to both the
        // friend part and the contact part before the exclusion and ordering.
        String sqlString = "select _id, user_id, name, sort_key " +
                "from (" +
                "select _id, user_id, name, sort_key " +
                "from TFriend " +
                "where friend_group_id = 0 and friend_type > 0 and product_id = 1 " +
                "and sort_key like '" + where + "' " +
                "union " +
                "select 0 AS _id, user_id, name, sort_key " +
                "from TPNContact " +
                "where user_id <> 0 and user_id not in (select user_id from TFriend " +
                "where friend_group_id = 0 and friend_type > 0) " +
                "and pid = 1 " +
                "and sort_key not null and sort_key like '" + where + "'" +
                ") where user_id NOT IN (" + tem.toString() + ") " +
                "order by sort_key";
        return ProviderClient.queryRawSql(sqlString, null);
    }

    public static Cursor queryBlockedFriends(){
        // Group id -2 is the group isBlocked also checks; unlike the other friend queries this
        // adds no friend_type or product_id condition.
        return queryFriends(projection, "friend_group_id = ?", new String[]{
                String.valueOf(-2)
        }, "sort_key");
    }

    public static boolean isBlocked(int userId){
        Cursor cursor = queryFriends(projection, "friend_group_id = ? AND user_id = ?", new String[]{
                String.valueOf(-2),
                String.valueOf(userId)
        }, "sort_key");
        boolean isB = false;
        if (cursor != null) {
            try {
                // Only the row count matters, so the sort order has no effect; a null cursor
                // leaves the result false.
                isB = cursor.getCount() > 0;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return isB;
    }

    /**
     * 按关键字搜索除了指定UID之外的好友
     */
    public static Cursor searchFriends(String searchKey, int uid) {
        // A null searchKey throws in buildLikePattern; the pattern contains no single quotes, so
        // it can sit inside the quoted literal after the bound conditions.
        String where = buildLikePattern(searchKey);
        return queryFriends(projection,
                "friend_group_id = ? AND friend_type > ? AND user_id <> ? AND product_id = ?"
                        + " AND sort_key LIKE '" + where + "'", new String[]{
                        String.valueOf(0),
                        String.valueOf(0),
                        String.valueOf(uid),
                        String.valueOf(1)
                }, "sort_key");
    }


    private static String buildUserIdExclusion(int... excludeIds) {
        // The builder comes from the StringUtils pool; toString is taken before recycling, so the
        // returned String does not change when the builder is reused.
        StringBuilder temp = StringUtils.obtainBuilder();
        if (excludeIds != null && excludeIds.length > 0) {
            temp.append(" AND ").append("user_id").append(" NOT IN (");
            for (int one : excludeIds) {
                temp.append(one).append(',');
            }
            // Drops the trailing comma left by the loop, turning "5,7," into "5,7".
            temp.deleteCharAt(temp.length() - 1);
            temp.append(") ");
        }
        String exclusion = temp.toString();
        StringUtils.recycleBuilder(temp);
        return exclusion;
    }



    public static Cursor searchMergedFriends(String key, int... excludeIds){
        // buildSearchClause supplies the tel, user_id or sort_key condition appended after the id
        // exclusion; the raw key is passed separately to the recent-contact query.
        String where = buildSearchClause(key);
        String temp = buildUserIdExclusion(excludeIds);

        // recentCursor 最近联系人的游标
        List<Integer> idList = null;
        if (excludeIds != null && excludeIds.length > 0) {
            idList = new LinkedList<>();
            for (int one : excludeIds) idList.add(one);
        }
        Cursor recentCursor = RecentContactQuery.queryRecentContacts(key, idList, null, true);
        // friendCursor 好友的游标
        Cursor friendCursor = queryFriends(projection, "friend_group_id = ? AND friend_type > ? AND product_id = ? " + temp + where, new String[]{
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(1)
        }, "sort_key");
        // 合起来
        return new MergeCursor(new Cursor[]{recentCursor, friendCursor});
    }

    /**
     * 对搜索的关键字进行处理，生成模糊查询字符串
     *
     * @param key    需要转换的搜索字符串
     * @return 模糊查询字符串
     */
    public static String buildLikePattern(String key) {
        // Uppercases with Locale.ROOT so the result does not depend on the device locale; "ab"
        // becomes "%A%B%", matching any value containing A and then B in that order with anything
        // between them.
        key = key.toUpperCase(Locale.ROOT);
        StringBuilder pattern = new StringBuilder();
        pattern.append('%');//加一个通配符
        int charCount = key.length();
        if (charCount > 0) {
            for (int i = 0; i < charCount; i++) {
                char one = key.charAt(i);
                // Dropping quotes keeps the pattern from ending the SQL string literal it is
                // concatenated into.
                if (one != '\'') {//跳过单引号
                    pattern.append(one).append('%');
                }
            }
        } else {
            // An empty key yields "%%", which matches every non-null value.
            pattern.append('%');
        }
        return pattern.toString();
    }

    /**
     * 生成按电话、UID或排序键模糊匹配的查询条件
     * @param key 搜索关键字
     * @return 以" AND "开头的查询条件, 关键字为空时原样返回
     */
    public static  String buildSearchClause(String key) {
        String where;

        // For key "ab" the result is " AND (tel LIKE '%AB%' OR user_id LIKE '%AB%' OR sort_key
        // LIKE '%A%B%')"; tel and user_id match the key as one run of characters, while sort_key
        // uses the spread-out pattern.
        if (!TextUtils.isEmpty(key)) {
            key = key.toUpperCase(Locale.ROOT);
            // 转义单引号, 用于直接拼入的LIKE条件
            String escapedKey = key.replace("'", "''");

            StringBuilder pattern = StringUtils.obtainBuilder();
            StringBuilder temp = StringUtils.obtainBuilder();
            pattern.append('%');

            int charCount = key.length();

            for (int i = 0; i < charCount; i++) {
                char one = key.charAt(i);
                if (one != '\'') {
                    pattern.append(one);
                    pattern.append('%');
                }
            }

            // The pattern carries its own closing quote, since only the opening quote is written
            // before it at the sort_key condition.
            pattern.append('\'');
            temp.append(" AND (");
            temp.append("tel");
            temp.append(" LIKE '%").append(escapedKey)
                    .append("%' OR ");
            temp.append("user_id");
            temp.append(" LIKE '%").append(escapedKey)
                    .append("%' OR ");
            temp.append("sort_key");

            temp.append(" LIKE '");
            temp.append(pattern.toString());
            temp.append(")");

            where = temp.toString();

            // Both pooled builders are recycled only after temp has been turned into a string.
            StringUtils.recycleBuilder(pattern);
            StringUtils.recycleBuilder(temp);
        } else {
            where = key;
        }

        return where;
    }

    public static boolean updateSignature(int uid, String sig) {
        ContentValues value = new ContentValues();
        value.put("signature", sig);
        // Returns true when at least one row with this user_id had its signature set.
        int row = updateFriends(value, "user_id=?", new String[]{
                String.valueOf(uid)
        });
        return row > 0;
    }

    /**
     * 将用户详情转换成一组ContentValues
     */
    public static ContentValues toUserDetailValues(UserDetail detail) {
        // Writes only the 23 profile columns, so sort_key, remark, friend_type, friend_group_id,
        // star_insert_time and t9_key keep their stored values under updateUserDetail; detail must
        // be non-null.
        ContentValues result = new ContentValues();
        result.put("user_id", detail.getUserId());
        result.put("avatar", detail.getAvatar());
        result.put("birthday", detail.getBirthday());
        result.put("client_version", detail.getClientVersion());
        result.put("gender", detail.getGender());
        result.put("net_status", detail.getNetStatus());
        result.put("online_status", detail.getOnlineStatus());
        result.put("device_type", detail.getDeviceType());
        result.put("switch_flag", detail.getSwitchFlag());
        result.put("token", detail.getToken());
        result.put("product_id", detail.getProductId());
        result.put("name", detail.getName());
        result.put("address", detail.getAddress());
        result.put("company", detail.getCompany());

        result.put("duty", detail.getDuty());
        result.put("email", detail.getEmail());
        result.put("qq", detail.getQq());
        result.put("rr", detail.getRr());
        result.put("sina", detail.getSina());
        result.put("signature", detail.getSignature());
        result.put("tel", detail.getTel());
        result.put("login_time", detail.getLoginTime());
        result.put("level", detail.getLevel());

        return result;
    }

    /**
     * 用用户详情更新对应的好友
     */
    public static boolean updateUserDetail(UserDetail detail) {
        ContentValues values = toUserDetailValues(detail);

        // The integer id is concatenated into the condition, so no whereArgs are passed; false
        // means no stored friend had this user_id.
        String where = "user_id = " + detail.getUserId();
        int row = updateFriends(values, where, null);
        return row > 0;
    }

    public static Friend getFriend(int userId){
        String where = "user_id = " + userId;
        // Returns the first matching row read with the full projection, or null.
        return findFriend(where, null);
    }

    public static int updateFriend(Friend friend){
        // friend must be non-null, since getUserId is called on it; every column from toValues,
        // including user_id itself, is overwritten, and the updated row count is returned.
        ContentValues cv = toValues(friend);
        String where = "user_id = " + friend.getUserId();
        return updateFriends(cv, where, null);
    }

    /**
     * @param uid 对方的帐号
     * @return 是否删除成功
     */
    public static boolean deleteFriend(int uid) {
        String where = "user_id = " + uid;
        // True when at least one row was removed; every row with this uid is removed together.
        int row = deleteFriends(where, null);
        return row > 0;
    }

    public static boolean isFriend(int userId){
        // friend_type = 2 is narrower than the friend_type > 0 used by the other friend queries;
        // only user_id is fetched because just the count is needed.
        Cursor cursor = queryFriends(new String[]{"user_id"},
                "user_id = " + userId + " AND friend_group_id = 0 AND friend_type = 2 AND product_id = 1", null, null);
        boolean isF = false;
        if (cursor != null) {
            try {
                isF = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }
        return isF;
    }
}
