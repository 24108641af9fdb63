/*
 * Maps EndpointInfo objects to and from rows of the per-user dynamic emoji table through the app's
 * content resolver. getUri appends the logged-in user's id to the table URI and caches it, and
 * insertEmoji and deleteEmoji send either toValues output or a filter to that URI. readEmoji and
 * readEmojiList turn query cursors back into EndpointInfo objects.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态表情DB辅助类
 */
public final class DynamicEmojiDb {

    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TDynamicEmoji");

    /**
     * The computed 0 AS _id column gives every result row an _id of 0, which Android's
     * CursorAdapter requires; readEmoji does not read it.
     */
    public static final String[] projection = {
            "pack",
            "name",
            "insert_dt",
            "0 AS _id",
    };

    /**
     * Cache shared by getUri and guarded by the baseUri lock; cachedUserId starts at 0, so the
     * cachedUri == null check forces the first build even for user 0.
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
     * 将 Emoji 转换成一组ContentValues
     * @param handbook 需要转换的Emoji
     * @return 如果Emoji为空，将返回一组零长度 ContentValues
     */
    public static ContentValues toValues(EndpointInfo handbook) {
        final ContentValues values;
        if (handbook == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(3);
            values.put("pack", handbook.getEndpoint());
            values.put("name", handbook.getEndpointName());
            values.put("insert_dt", handbook.getExpireTime());
        }
        return values;
    }

    /**
     * 插入一行Emoji信息
     * @param handbook 需要插入的Emoji信息
     * @return 插入项的Uri,插入失败返回null
     */
    public static Uri insertEmoji(EndpointInfo handbook) {
        return PNApplication.getAppContext()
                .getContentResolver().insert(getUri(), toValues(handbook));
    }

    /**
     * 根据筛选条件删除Emoji
     * @param where 筛选条件
     * @param whereArgs 筛选条件对应的参数
     * @return 删除的数量
     */
    public static int deleteEmoji(String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getUri(), where, whereArgs);
    }

    public static EndpointInfo readEmoji(Cursor cursor) {
        EndpointInfo info = new EndpointInfo();
        // Columns are looked up by name, so any projection containing pack, name and insert_dt
        // works; insert_dt carries the expire time, as in toValues.
        info.setEndpoint(cursor.getString(cursor.getColumnIndex("pack")));
        info.setEndpointName(cursor.getString(cursor.getColumnIndex("name")));
        info.setExpireTime(cursor.getLong(cursor.getColumnIndex("insert_dt")));
        return info;
    }

    /**
     * 解析Cursor到Emoji队列中, 会自动关闭游标
     *
     * @param cursor 包含Emoji数据的游标
     * @return 依照游标顺序的Emoji队列
     */
    public static List<EndpointInfo> readEmojiList(Cursor cursor) {
        List<EndpointInfo> infoList = new ArrayList<EndpointInfo>(cursor.getCount());
        try {
            // moveToNext reads from the cursor's current position onward, so a fresh cursor yields
            // every row in cursor order; the finally block closes the cursor even if reading a row
            // throws.
            while (cursor.moveToNext()) {
                EndpointInfo endpointInfo = readEmoji(cursor);
                infoList.add(endpointInfo);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return infoList;
    }
}
