/*
 * Maps PNMessage objects to rows of the per-user TPNMessageTemp table and runs provider inserts,
 * updates, deletes and queries on it. The mapping matches MessageGroupTable's but has no title or
 * un_read_count_state, so need_show_date sits at position 25 instead of 26. Unlike the group
 * table, inserts store need_show_date exactly as the message carries it and deletes remove rows
 * directly, with no flag handover. The URI for each call comes from getUserUri, while
 * getLatestTempMessage runs raw SQL through ProviderClient.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

/**
 * @说明 临时消息表
 */
public final class MessageTempTable {
    /**
     * Base table URI. It also serves as the lock for the cache fields below.
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TPNMessageTemp");

    /**
     * Cached per-user URI. The null check in getUserUri makes the first call build it even for
     * user id 0.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    /**
     * Full-row projection whose order fixes fromCursor's positions: _id 0, group_id 1 through
     * need_show_date 25.
     */
    public static final String[] columns = new String[]{
            "_id",
            "group_id",
            "seq_id",
            "media_type",
            "short_message_type",
            "sms_id",
            "time_stamp",
            "friend_state",
            "content",
            "sender_name",
            "small_file_url",
            "small_file_path",
            "large_file_url",
            "large_file_path",
            "int_id",
            "string_id",
            "sms_type",
            "state",
            "direction",
            "assist",
            "voice_file_url",
            "voice_file_path",
            "time",
            "read_state",
            "sms_json",
            "need_show_date"
    };

    /**
     * Rebuilds the cached URI only when the logged-in user's id changes. Otherwise it returns the
     * same object, such as the base URI with "/42" appended for user 42.
     */
    public static Uri getUserUri() {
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
     * A null message gives empty values. Otherwise it puts 25 fields; _id is left to the provider.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues values;
        if (message == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(26);
            values.put("group_id", message.getGroupId());
            values.put("seq_id", message.getSeqId());
            values.put("media_type", message.getMediaType());
            values.put("short_message_type", message.getShortMessageType());
            values.put("sms_id", message.getSmsId());
            values.put("time_stamp", message.getTimeStamp());
            values.put("friend_state", message.getFriendState());
            values.put("content", message.getContent());
            values.put("sender_name", message.getSenderName());
            values.put("small_file_url", message.getSmallFileUrl());
            values.put("small_file_path", message.getSmallFilePath());
            values.put("large_file_url", message.getLargeFileUrl());
            values.put("large_file_path", message.getLargeFilePath());
            values.put("int_id", message.getIntId());
            values.put("string_id", message.getStringId());
            values.put("sms_type", message.getSmsType());
            values.put("state", message.getState());
            values.put("direction", message.getDirection());
            values.put("assist", message.getAssist());
            values.put("voice_file_url", message.getVoiceFileUrl());
            values.put("voice_file_path", message.getVoiceFilePath());
            values.put("time", message.getTime());
            values.put("read_state", message.getReadState());
            values.put("sms_json", message.getSmsJson());
            values.put("need_show_date", message.getNeedShowDate());
        }
        return values;
    }

    /**
     * Expects a cursor on a row with the full columns order. It skips _id and reads indexes 1 to
     * 25; index 25 is need_show_date here, unlike the group table.
     */
    public static PNMessage fromCursor(Cursor cursor) {
        PNMessage message = new PNMessage();
        message.setGroupId(cursor.getString(1));
        message.setSeqId(cursor.getInt(2));
        message.setMediaType(cursor.getInt(3));
        message.setShortMessageType(cursor.getInt(4));
        message.setSmsId(cursor.getLong(5));
        message.setTimeStamp(cursor.getLong(6));
        message.setFriendState(cursor.getLong(7));
        message.setContent(cursor.getString(8));
        message.setSenderName(cursor.getString(9));
        message.setSmallFileUrl(cursor.getString(10));
        message.setSmallFilePath(cursor.getString(11));
        message.setLargeFileUrl(cursor.getString(12));
        message.setLargeFilePath(cursor.getString(13));
        message.setIntId(cursor.getInt(14));
        message.setStringId(cursor.getString(15));
        message.setSmsType(cursor.getShort(16));
        message.setState(cursor.getShort(17));
        message.setDirection(cursor.getShort(18));
        message.setAssist(cursor.getString(19));
        message.setVoiceFileUrl(cursor.getString(20));
        message.setVoiceFilePath(cursor.getString(21));
        message.setTime(cursor.getInt(22));
        message.setReadState(cursor.getShort(23));
        message.setSmsJson(cursor.getString(24));
        message.setNeedShowDate(cursor.getInt(25));
        return message;
    }

    /**
     * Inserts the values as they are. need_show_date is not computed for this table.
     */
    public static Uri insertMessage(PNMessage message) {
        return PNApplication.getAppContext().getContentResolver().insert(getUserUri(), toContentValues(message));
    }

    /**
     * Deletes directly on the user URI with no preliminary query. Returns the number of rows
     * removed.
     */
    public static int deleteMessages(String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().delete(getUserUri(), selection, selectionArgs);
    }

    public static int updateMessages(ContentValues values, String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserUri(), values, selection, selectionArgs);
    }

    /**
     * The caller owns the returned cursor, which may be null.
     */
    public static Cursor queryMessages(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), columns, selection, selectionArgs, sortOrder);
    }

    //获取时间最早的一条临时信息
    public static PNMessage getLatestTempMessage() {
        Cursor mCursor = null;
        PNMessage message = null;
        try {
            // Sorted ascending by time_stamp, so the single row returned is the oldest. An empty
            // table gives null.
            String sql = "select * from TPNMessageTemp order by time_stamp limit 1";
            mCursor = ProviderClient.queryRawSql(sql, null);

            if (mCursor != null && mCursor.moveToFirst()) {
                message = fromCursor(mCursor);
            }
        } finally {
            CursorUtils.closeQuietly(mCursor);
        }
        return message;
    }


    public static boolean deleteBySmsId(long smsId) {
        // The long is written into the SQL as a literal, and no group filter applies, so the
        // matching rows of every group are removed.
        String selection = "sms_id = " + smsId;
        return deleteMessages(selection, null) > 0;
    }

    //删除一条数据
    public static boolean deleteMessage(PNMessage message) {
        // A row is removed only when int_id, group_id, sms_id and sms_type all match the message.
        String selection = "int_id = ? AND group_id = ? AND sms_id = ? AND sms_type = ?";
        String[] args = new String[]{String.valueOf(message.getIntId()), message.getGroupId(), String.valueOf(message.getSmsId()), String.valueOf(message.getSmsType())};
        return MessageTempTable.deleteMessages(selection, args) > 0;
    }

    //查找一条数据
    public static boolean existsMessage(PNMessage message) {
        // Uses the same four-key match as deleteMessage, projecting only sms_id because only the
        // row count is checked.
        Cursor cursor = null;
        boolean exists = false;
        try {
            String[] selectionArgs = new String[]{message.getGroupId(), String.valueOf(message.getIntId()), String.valueOf(message.getSmsId()), String.valueOf(message.getSmsType())};
            cursor = queryMessages(new String[]{"sms_id"}, "group_id = ? AND int_id = ? AND sms_id = ? AND sms_type = ?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return exists;
    }

    public static int updateMessageBySmsId(PNMessage message) {
        // Rewrites every mapped field of the rows in the message's group that have its sms_id.
        // Returns the number of rows updated.
        String selection = "sms_id = " + message.getSmsId() + " and group_id = ?";
        return MessageTempTable.updateMessages(toContentValues(message), selection, new String[]{String.valueOf(message.getGroupId())});
    }
}
