/*
 * Static helpers for per-group chat settings stored as one GroupConfig row per group_id in a
 * content-provider table scoped by the logged-in user's id. getContentUri caches that
 * user-specific URI, and every insert, update and query goes through it. Single-field updaters
 * write one column for a group, while updateConfig rewrites all seven columns from a full object.
 * setNewMsgNotify and setTraceless follow a read-then-write pattern: query the group's row, insert
 * a new config if none exists, otherwise change and rewrite each matching row.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

/**
 * Holds no instance state; every member is static and works on the current session user's URI.
 */
public final class GroupConfigDao {

    /**
     * TGroupConfig表_Content Uri
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TGroupConfig");

    /**
     * TGroupConfig表_String[]columns
     */
    public static final String[] columns = {
            "group_id",
            "dot_tip_state",
            "dot_apply_state",
            "message_bg_path",
            "short_message_type",
            "not_disturb",
            "flags"
    };

    // 缓存
    private static int cachedUid;
    /**
     * cachedUid and cachedUri are shared static state guarded by the baseUri lock.
     */
    private static Uri cachedUri;

    public static Uri getContentUri() {
        int uid = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (uid != cachedUid || cachedUri == null) {
                // 当前用户被更新
                cachedUid = uid;
                cachedUri = ContentUris.withAppendedId(baseUri, uid);
            }

            return cachedUri;
        }
    }

    /**
     * 将物件转换为ContentValues
     */
    public static ContentValues toContentValues(GroupConfig obj) {
        ContentValues values;
        // A null config maps to an empty ContentValues, so an update with it carries no columns.
        if (obj == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(7);
            values.put("group_id", obj.getGroupId());
            values.put("dot_tip_state", obj.getDotTipState());
            values.put("dot_apply_state", obj.getDotApplyState());
            values.put("message_bg_path", obj.getMessageBgPath());
            values.put("short_message_type", obj.getShortMessageType());
            values.put("not_disturb", obj.getNotDisturb());
            values.put("flags", obj.getFlags());
        }

        return values;
    }

    /**
     * 将光标指向的旗标值取回物件
     */
    public static GroupConfig fromCursor(Cursor c) {

        // The getInt and getString positions 0 to 6 assume a cursor projected with the columns
        // array in order; message_bg_path is the only string.
        GroupConfig obj = new GroupConfig();

        // 跟随columns的次序
        obj.setGroupId(c.getInt(0));
        obj.setDotTipState(c.getInt(1));
        obj.setDotApplyState(c.getInt(2));
        obj.setMessageBgPath(c.getString(3));
        obj.setShortMessageType(c.getInt(4));
        obj.setNotDisturb(c.getInt(5));
        obj.setFlags(c.getInt(6));
        return obj;
    }

    /*
     * ------------------------- CURD -------------------------
     */

    public static Uri insertConfig(GroupConfig config) {
        ContentResolver cr = PNApplication.getAppContext().getContentResolver();
        // The URI returned is the one the provider gives for the inserted row.
        return cr.insert(getContentUri(), toContentValues(config));
    }

    public static int updateRows(ContentValues values, String where, String[] whereValues) {

        return PNApplication.getAppContext().getContentResolver()
                .update(getContentUri(), values, where, whereValues);
    }

    public static Cursor queryRows(final String[] colums, final String where,
                                   final String[] whereValues, final String sortOrder) {

        return PNApplication.getAppContext().getContentResolver()
                .query(getContentUri(), colums, where, whereValues, sortOrder);
    }

    /**
     * 仅查询第一条记录
     */
    public static GroupConfig queryFirst(String where, String[] whereValues) {

        GroupConfig obj = null;
        // Only the first matching row is read, and null is returned when the cursor is null or
        // empty.
        Cursor c = queryRows(columns, where, whereValues, null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    obj = fromCursor(c);
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }

        return obj;
    }

    public static boolean exists(int groupId) {
        String[] selectionArg = new String[]{String.valueOf(groupId)};
        // Only group_id is projected, since the check needs just the row count.
        Cursor c = queryRows(new String[]{"group_id"}, "group_id = ?", selectionArg, null);
        boolean isExist = false;
        if (c != null) {
            try {
                // With more than one row for the same group, this still reports true.
                if (c.getCount() > 0) {
                    isExist = true;
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }

        return isExist;
    }

    /**
     * 更新申请红点状态
     */
    public static boolean updateDotApplyState(int groupId, boolean state) {
        ContentValues values = new ContentValues();
        // The boolean is stored as 1 or 0, and the result is true only when the provider reports
        // at least one updated row.
        values.put("dot_apply_state", state ? 1 : 0);
        return updateRows(values, "group_id = ?", new String[]{String.valueOf(groupId)}) > 0;
    }

    /**
     * 更新短消息
     */
    public static boolean updateShortMessageType(int groupId, int type) {
        ContentValues values = new ContentValues();
        // The same group_id selection is used, so a group without a row returns false and nothing
        // is created.
        values.put("short_message_type", type);
        return updateRows(values, "group_id = ?", new String[]{String.valueOf(groupId)}) > 0;
    }

    /**
     * 更新背景信息
     */
    public static boolean updateMessageBgPath(int groupId, String path) {
        ContentValues values = new ContentValues();
        values.put("message_bg_path", path);
        // path is stored as given in message_bg_path.
        return updateRows(values, "group_id = ?", new String[]{String.valueOf(groupId)}) > 0;
    }

    /**
     * 根据群ID获取群聊天设置对象
     *
     * @param groupId 群聊ID
     * @return GroupConfig（群聊天设置对象）
     */
    public static GroupConfig queryByGroupId(int groupId) {
        // groupId is written into the selection as a literal number instead of a bound argument.
        return queryFirst("group_id = " + groupId, null);

    }

    /**
     * 更新群设置
     *
     * @param config 聊天设置对象
     * @return 更新的行数
     */
    public static int updateConfig(GroupConfig config) {
        // Every column from config is written, including group_id, so fields left at their
        // defaults overwrite stored values.
        String where = "group_id = " + config.getGroupId();
        return updateRows(toContentValues(config), where, null);
    }

    /**
     * 更改消息提醒标志位
     */
    public static void setNewMsgNotify(boolean value, int groupId) {
        Cursor cursor = queryRows(columns, "group_id=?", new String[]{"" + groupId}, null);
        // A null or empty cursor means no row exists yet, so a new config is built holding only
        // the group id and this flag.
        if (cursor == null || cursor.getCount() == 0) {
            // 尚无该群的设置记录时新建一条
            CursorUtils.closeQuietly(cursor);
            GroupConfig config = new GroupConfig();
            config.setGroupId(groupId);
            config.setNewMsgNotifyState(value);
            insertConfig(config);
        } else {
            GroupConfig config;
            // Each matching row is read back whole, so updateConfig rewrites the other six columns
            // with their stored values.
            while (cursor.moveToNext()) {
                config = fromCursor(cursor);
                config.setNewMsgNotifyState(value);
                updateConfig(config);
            }
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * 更改无痕标志位
     */
    public static void setTraceless(boolean value, int groupId) {
        Cursor cursor = queryRows(columns, "group_id=?", new String[]{"" + groupId}, null);
        // The traceless path follows the same upsert as setNewMsgNotify: insert when no row is
        // found, otherwise update.
        if (cursor == null || cursor.getCount() == 0) {
            // 尚无该群的设置记录时新建一条
            CursorUtils.closeQuietly(cursor);
            GroupConfig config = new GroupConfig();
            config.setGroupId(groupId);
            config.setTraceless(value);
            insertConfig(config);
        } else {
            GroupConfig config;
            while (cursor.moveToNext()) {
                // The flag is applied to a full copy of the stored row before updateConfig writes
                // it back, keeping the other fields unchanged.
                config = fromCursor(cursor);
                config.setTraceless(value);
                updateConfig(config);
            }
            CursorUtils.closeQuietly(cursor);
        }
    }
}
