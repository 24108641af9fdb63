/*
 * Stores the members of each group in the GroupMember provider table under a per-user URI cached
 * the same way as in the other tables, and reads them back as GroupMember objects or raw cursors.
 * A group's member list is replaced by deleting its rows and then bulk-inserting the new ones.
 * queryContactCandidates builds raw SQL that chooses each member's display name and sort key from
 * the friend and contact tables, with exclusion and search filters added as SQL text.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GroupMemberTable {
    /**
     * Also the lock that guards cachedUri and cachedUserId in getContentUri.
     */
    public static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/GroupMember");

    private static Uri cachedUri;
    private static int cachedUserId;

    /**
     * The trailing "0 AS _id" adds a constant _id column for cursor consumers; toContentValues
     * writes only entries 0 to 6, and fromCursor reads positions 0 to 6, so that order must hold.
     */
    public static final String[] columns = { "user_id", "group_id",
            "list_type", "user_name", "user_sign", "up_date", "sort_key",
            "0 AS _id" };

    public static Uri getContentUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    public static ContentValues toContentValues(GroupMember member) {
        ContentValues cv;
        // A null member yields an empty value set rather than an exception.
        if (member == null) {
            cv = new ContentValues(0);
        } else {
            cv = new ContentValues(7);
            cv.put(columns[0], member.getUserId());
            cv.put(columns[1], member.getGroupId());
            cv.put(columns[2], member.getListType());
            cv.put(columns[3], member.getUserName());
            cv.put(columns[4], member.getUserSign());
            cv.put(columns[5], member.getUpDate());
            cv.put(columns[6], member.getSortKey());
        }
        return cv;
    }

    public static GroupMember fromCursor(Cursor cursor) {
        GroupMember result = new GroupMember();
        result.setUserId(cursor.getInt(0));
        result.setGroupId(cursor.getInt(1));
        result.setListType(cursor.getInt(2));
        result.setUserName(cursor.getString(3));
        result.setUserSign(cursor.getString(4));
        result.setUpDate(cursor.getLong(5));
        result.setSortKey(cursor.getString(6));
        return result;
    }

    public static List<GroupMember> parseList(Cursor cursor, boolean closeCursor) {
        List<GroupMember> list = new ArrayList<GroupMember>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            if (closeCursor) {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return list;
    }

    /**
     * Converts every member and sends them in one bulkInsert call; an empty list returns 0 without
     * touching the resolver.
     */
    public static int insertAll(List<GroupMember> members) {
        int len = members.size();
        if (len != 0) {
            ContentValues[] all = new ContentValues[len];
            for (int i = 0; i < len; i++) {
                all[i] = toContentValues(members.get(i));
            }

            return PNApplication.getAppContext().getContentResolver()
                    .bulkInsert(getContentUri(), all);
        }

        return 0;
    }

    public static int deleteWhere(String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getContentUri(), where, selectionArgs);
    }


    public static Cursor queryWhere(String[] projection, String where,
                                    String[] selectionArgs, String orderBy) {
        return PNApplication
                .getAppContext()
                .getContentResolver()
                .query(getContentUri(), projection, where, selectionArgs,
                        orderBy);
    }

    /**
     * Returns the ids of at most four members, in query order: 6 members give an array of 4, 2
     * give 2. Returns null, not an empty array, when the cursor is null or nothing matches.
     */
    public static int[] getUserIds(int groupId) {
        Cursor c = ProviderClient.queryRawSql(
                "select user_id from GroupMember where group_id = ? limit 4",
                new String[] { String.valueOf(groupId) });
        int[] result = null;
        if (c != null) {
            try {
                int count = c.getCount();
                if (count > 0) {
                    result = new int[Math.min(count, 4)];
                    for (int i = 0; c.moveToPosition(i) && i < result.length; ++i) {
                        result[i] = c.getInt(0);
                    }
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }

        return result;
    }

    /**
     * Turns search text into a parenthesized condition: user_id contains the upper-cased text, or
     * sort_key holds its characters in order with anything between. Example: "ab" gives ( user_id
     * LIKE '%AB%' OR sort_key LIKE '%A%B%'). Empty text is returned unchanged.
     */
    private static String buildSearchSelection(String match) {
        if (!TextUtils.isEmpty(match)) {
            String shotSpell = match.toUpperCase(Locale.ROOT);

            StringBuilder shotSpellArg = StringUtils.obtainBuilder();
            StringBuilder sb = StringUtils.obtainBuilder();
            int key_len = shotSpell.length();
            shotSpellArg.append('%');
            for (int i = 0; i < key_len; i++) {
                char ch = shotSpell.charAt(i);
                // Quotes are dropped from the subsequence pattern here and doubled in the
                // substring pattern below, so neither closes the SQL literal early.
                if (ch != '\'') {
                    shotSpellArg.append(ch);
                    shotSpellArg.append('%');
                }
            }

            sb.append(" (");

            sb.append("user_id");
            sb.append(" LIKE '%");
            sb.append(shotSpell.replace("'", "''"));
            sb.append("%'");
            sb.append(" OR ");
            sb.append("sort_key");
            sb.append(" LIKE '");
            sb.append(shotSpellArg);
            sb.append("'");


            sb.append(")");
            match = sb.toString();
            // Both builders are recycled only after toString has copied their text into match.
            StringUtils.recycleBuilder(shotSpellArg);
            StringUtils.recycleBuilder(sb);
        }
        return match;
    }


    /**
     * 获取群成员列表
     */
    public static Cursor queryContactCandidates(int groupId,
                                                List<Integer> excludes, String match) {
        int selfId = LoginSession.getInstance().getUserId();
        StringBuilder sb = StringUtils.obtainBuilder();

        boolean needExclude = excludes != null && !excludes.isEmpty();
        boolean needMatch = !StringUtils.isBlank(match);

        // The outer where is added only when there is something to filter; otherwise %s below
        // receives an empty string.
        if (needExclude || needMatch) {
            String subWhereConj;


            // The filter applies to the outer select, so sort_key and user_id here are the
            // subquery's output columns, sort_key being the computed one.
            sb.append(" where ");
            subWhereConj = "";
            if (needExclude) {
                sb.append("user_id");
                sb.append(" not in (");
                int len = excludes.size();
                for (int i = 0; i < len; i++) {
                    // Ids are appended as numbers, e.g. [3, 9] gives "user_id not in (3,9)".
                    sb.append(excludes.get(i).toString());
                    if (i != len - 1) {
                        sb.append(',');
                    }
                }
                sb.append(")");
                subWhereConj = " and ";
            }

            if (needMatch) {
                // Joins both parts with "and" when both apply, e.g. "where user_id not in (3) and
                // (...)".
                sb.append(subWhereConj);
                sb.append(buildSearchSelection(match));
            }

        }


        // Name falls back from friend remark to contact name to friend name to the group's
        // user_name, taking the first non-empty one, and sort_key follows the same choice; a
        // member with no sort key at all gets a fixed fallback string.
        String sql = "select * from (select 0 as _id, CASE " +
                "WHEN ifnull(length(f.remark),0) > 0 THEN f.remark " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.name " +
                "WHEN ifnull(length(f.name),0) > 0 THEN f.name " +
                "ELSE g.user_name END as name," +
                "c.phone_number," +
                "g.user_id," +
                "c.sys_id," +
                "CASE " +
                "WHEN ifnull(length(f.remark),0) > 0 THEN f.sort_key " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.sort_key " +
                "WHEN ifnull(length(f.name),0) > 0 THEN f.sort_key " +
                "ELSE IFNULL(g.sort_key,'{\u007f') END as sort_key " +
                "from GroupMember g " +
                "LEFT JOIN TFriend f ON g.user_id = f.user_id " +
                "LEFT JOIN TPNContact c ON g.user_id = c.user_id AND c.type = 1 AND c.pid = 1 " +
                "where group_id= %d and g.user_id <> %d) %s order by sort_key";

        // groupId and selfId fill the %d slots, with Locale.US keeping the digits ASCII, and the
        // filter fills %s; the current user is always left out of the results.
        sql = String.format(Locale.US, sql,groupId,selfId,sb.toString());

        StringUtils.recycleBuilder(sb);
        return ProviderClient.queryRawSql(sql, null);
    }

    /**
     * Returns an empty list when the cursor is null; otherwise parseList closes it.
     */
    public static List<GroupMember> listByGroup(int groupId) {
        Cursor cursor = queryWhere(columns, "group_id=?", new String[] { ""
                + groupId }, null);
        if (cursor == null) {
            return new ArrayList<GroupMember>(0);
        } else {
            return parseList(cursor, true);
        }
    }

    public static void deleteByGroup(int groupId) {
        deleteWhere("group_id = ?", new String[] { String.valueOf(groupId) });
    }

    /**
     * Synchronized on the class so two replacements cannot interleave their delete and insert
     * steps; a null or empty list just clears the group.
     */
    public synchronized static void replaceGroupMembers(int groupId,
                                                        List<GroupMember> members) {
        deleteByGroup(groupId);

        final int len = members != null ? members.size() : 0;
        if (len > 0) {
            insertAll(members);
        }
    }

    /**
     * Removes one membership row, matching both the user and the group.
     */
    public static void removeMember(int groupId, int userId) {
        deleteWhere("user_id=? and group_id=?", new String[] { "" + userId,
                "" + groupId });
    }

}
