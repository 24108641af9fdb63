/*
 * Maps PNMessage objects to rows of the per-user TPNMessageGroup table and back, and runs inserts,
 * updates, deletes and queries on it through the app's ContentResolver. Almost every call gets its
 * target from getUserUri, which adds the logged-in user's id to the base URI; the raw-SQL lookups
 * go through ProviderClient instead. Inserting first sets the message's need-show-date flag with
 * shouldShowDate, which reads the newest flagged row of the same group. deleteMessages passes each
 * deleted flagged row's flag on to the next row of its group before deleting. fromCursor reads by
 * position, so cursors must follow the order of the columns array.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

/**
 * @说明 会话组信息表
 */
public final class MessageGroupTable {
    /**
     * Base table URI. It also serves as the lock that guards the two cache fields below.
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TPNMessageGroup");

    /**
     * Per-user URI cache. The fields start as 0 and null, so the null check in getUserUri makes
     * the first call build the URI even for user id 0.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    /**
     * Projection used by the full-row queries. Its order sets the positions fromCursor reads: _id
     * at 0, group_id at 1 through need_show_date at 26.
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
            "title",
            "need_show_date"
    };

    /**
     * Reads the user id outside the lock, then rebuilds the cached URI only when the id differs
     * from the cached one. For example, user 42 gets the base URI with "/42" appended, and that
     * object is reused until another user logs in.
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
     * A null message gives empty values. Otherwise it puts 27 fields: the 26 data columns of the
     * projection plus un_read_count_state, which the projection lacks, so fromCursor never reads
     * it back. _id is never written, so the provider assigns it.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues values;
        if (message == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(27);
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
            values.put("title", message.getTitle());
            values.put("need_show_date", message.getNeedShowDate());
            values.put("un_read_count_state", message.getUnReadCountState());
        }
        return values;
    }

    /**
     * The cursor must already sit on a row and carry the full columns projection (or the same
     * column order). Index 0 (_id) is skipped and indexes 1 to 26 are read. A cursor with a
     * narrower projection, such as the single seq_id column in existsBySeq, cannot be passed here.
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
        message.setTitle(cursor.getString(25));
        message.setNeedShowDate(cursor.getInt(26));
        return message;
    }

    /**
     * The flag is computed before the insert, so shouldShowDate sees only earlier rows of the
     * group. The caller's message object keeps the computed flag.
     */
    public static Uri insertMessage(PNMessage message) {
        message.setNeedShowDate(shouldShowDate(message));
        return PNApplication.getAppContext().getContentResolver().insert(getUserUri(),
                toContentValues(message));
    }

    /**
     * Runs the same selection as a query first. Each matched row that shows a date hands
     * need_show_date = 1 to the row with the next higher _id in its group, and then the matched
     * rows are deleted. Example: group g holds _id 10 (flagged), 11 and 12; deleting 10 flags 11.
     * Returns the provider's delete count.
     */
    public static int deleteMessages(String selection, String[] selectionArgs) {
        Cursor mCursor = queryMessages(columns, selection, selectionArgs, null);
        if (mCursor != null) {
            try {
                while (mCursor.moveToNext()) {
                    PNMessage message = MessageGroupTable.fromCursor(mCursor);
                    if (message.needShowDate()) {
                        // 被删除的消息显示时间时，由其后的下一条消息接管时间显示
                        int id = mCursor.getInt(0);
                        ContentValues values = new ContentValues();
                        values.put("need_show_date", (short) 1);
                        // The subquery picks the row with the smallest _id above the deleted one
                        // in the same group. When there is none, nothing is updated.
                        updateMessages(values, "_id = (SELECT _id FROM TPNMessageGroup WHERE _id > " + id + " AND group_id = ? ORDER BY _id LIMIT 1)", new String[]{String.valueOf(message.getGroupId())});
                    }
                }
            } finally {
                // The cursor is closed before the delete runs.
                CursorUtils.closeQuietly(mCursor);
            }
        }
        return PNApplication.getAppContext().getContentResolver().delete(getUserUri(), selection, selectionArgs);
    }

    public static int updateMessages(ContentValues values, String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserUri(), values, selection, selectionArgs);
    }

    /**
     * Thin pass-through to the resolver on the user URI. The cursor may be null, and the caller
     * owns it and must close it.
     */
    public static Cursor queryMessages(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.query(getUserUri(), columns, selection, selectionArgs, sortOrder);
    }

    public static Cursor queryByGroupId(String groupId) {
        String selection = "group_id = ?";
        return queryMessages(columns, selection, new String[]{String.valueOf(groupId)}, "time_stamp ASC");
    }


    //获取当前最大seqId
    public static int getMaxSeqId() {
        // Scans every group, not one, so the result is the highest seq_id in the user's whole
        // table. An empty table or a null cursor gives 0.
        int maxSeqId = 0;
        Cursor mCursor = queryMessages(columns, null, null, "seq_id DESC");
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    // Index 2 is seq_id in the columns projection.
                    maxSeqId = mCursor.getInt(2);
                }
            }

            mCursor.close();
        }
        return maxSeqId;
    }

    //修改消息的seqId和发送状态
    public static boolean updateSeqAndState(String groupId, int intId, int oldSeqId, short newSeqId) {
        ContentValues values = new ContentValues();
        values.put("seq_id", intId);
        values.put("state", newSeqId);
        // Callers pass (groupId, seqId, intId, state): the row is found by its int_id and seq_id,
        // seq_id is written back unchanged and only the state changes. Only outgoing rows
        // (direction 1) are touched. Returns true when at least one row changed.
        return updateMessages(values,
                "group_id = ? AND " +
                        "int_id = " + oldSeqId + " AND " +
                        "direction = 1 AND " +
                        "seq_id = " + intId, new String[]{String.valueOf(groupId)}) > 0;
    }

    //修改消息发送状态
    public static int markSendFailed(int seqId) {
        // Marks pending outgoing rows (state 0, direction 1) with the given seq_id as -1, in every
        // group, since no group filter is applied. Rows in any other state are left alone. Returns
        // how many rows changed.
        ContentValues values = new ContentValues();
        values.put("state", (short) -1);

        return updateMessages(values,
                "state = 0 AND " +
                        "seq_id = " + seqId + " AND " +
                        "direction = 1", null);
    }

    /**
     * The first argument is matched against group_id and the second against seq_id. Returns the
     * first match, or null when there is none or the cursor is null.
     */
    public static PNMessage getBySeq(int curSeqId, int tarSeqId) {
        Cursor cursor = null;
        PNMessage message = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(curSeqId), String.valueOf(tarSeqId)};
            cursor = queryMessages(columns, "group_id = ? AND seq_id = ?",
                    selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                message = MessageGroupTable.fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return message;
    }


    /**
     * Raw SQL through ProviderClient rather than the user URI. It takes the newest row of the
     * group, by time_stamp, whose need_show_date is 1. Because of select *, fromCursor's
     * positional reads depend on the table's own column order.
     */
    public static PNMessage getLatestShowDateMessage(String groupId) {
        Cursor cursor = null;
        PNMessage message = null;
        try {
            String sql = "select * from TPNMessageGroup where group_id = ? AND need_show_date = 1 order by time_stamp desc limit 1";
            cursor = ProviderClient.queryRawSql(sql, new String[]{String.valueOf(groupId)});
            if (cursor != null && cursor.moveToNext()) {
                message = MessageGroupTable.fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return message;
    }

    //是否显示时间段 3分钟
    public static boolean shouldShowDate(PNMessage message) {
        // Media type -10001 is never flagged. Otherwise the result is true when the group has no
        // flagged row yet, or when TimeUtils.getTimeDiff of the new and latest-flagged timestamps
        // is at least 3 * 60 * 1000 = 180000 ms. The comparison is against the last flagged row,
        // not the last row, so a steady stream of messages a minute apart gets a date about every
        // three minutes.
        boolean flag = false;
        if (message.getMediaType() != -10001) {
            PNMessage latest = MessageGroupTable.getLatestShowDateMessage(message.getGroupId());
            boolean showDate = (latest == null);
            if (latest != null) {
                showDate = TimeUtils.getTimeDiff(message.getTimeStamp(), latest.getTimeStamp()) >= 3 * 60 * 1000;
            }
            flag = showDate;
        }
        return flag;
    }

    /**
     * Raw SQL returning the group's rows with short_message_type 101 and media_type 2 or 7, oldest
     * first. The caller must close the cursor.
     */
    public static Cursor queryRecentMediaByGroup(String groupId) {
        String sql = "select * from TPNMessageGroup where group_id = ? AND short_message_type = ? AND (media_type = ? OR media_type = ?) ORDER BY time_stamp ASC";
        return ProviderClient.queryRawSql(sql, new String[]{groupId, String.valueOf(101), String.valueOf(2), String.valueOf(7)});
    }

    public static Cursor queryVisibleByGroup(String groupId) {
        // Leaves out media_type -10001, the same type shouldShowDate never flags.
        String selection = "group_id = ? AND media_type <> -10001";
        return queryMessages(columns, selection, new String[]{String.valueOf(groupId)}, "time_stamp ASC");
    }

    /**
     * Writes only sms_id, time_stamp and state to the row keyed by group_id and seq_id. Returns
     * true when at least one row changed.
     */
    public static boolean updateSmsStatus(PNMessage message) {
        ContentValues values = new ContentValues();
        values.put("sms_id", message.getSmsId());
        values.put("time_stamp", message.getTimeStamp());
        values.put("state", message.getState());

        return updateMessages(values,
                "group_id = ? AND seq_id = ?",
                new String[]{message.getGroupId(), String.valueOf(message.getSeqId())}) > 0;
    }

    /**
     * Returns the first row whose voice_file_path matches exactly, or null.
     */
    public static PNMessage getByVoicePath(String voicePath) {
        Cursor cursor = null;
        PNMessage message = null;
        try {
            cursor = queryMessages(columns, "voice_file_path = ?", new String[]{String.valueOf(voicePath)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return message;
    }

    /**
     * Overwrites every mapped field, including un_read_count_state and the need_show_date value
     * the object carries. Unlike insertMessage, it does not recompute the date flag. It is keyed
     * by group_id and seq_id.
     */
    public static boolean updateMessage(PNMessage message) {
        return updateMessages(toContentValues(message),
                "group_id = ? AND seq_id = ?",
                new String[]{message.getGroupId(), String.valueOf(message.getSeqId())}) > 0;
    }

    /**
     * Sets state on the rows of the group that share the given sms_id. Returns true when any row
     * changed.
     */
    public static boolean updateStateBySmsId(String groupId, long smsId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return updateMessages(values,
                "group_id = ? AND sms_id = ?",
                new String[]{groupId, String.valueOf(smsId)}) > 0;
    }

    /**
     * Projects only seq_id, because only the row count matters. It is true when any row has this
     * group and seq_id.
     */
    public static boolean existsBySeq(PNMessage message) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            String[] selectionArgs = new String[]{message.getGroupId(), String.valueOf(message.getSeqId())};
            cursor = queryMessages(new String[]{"seq_id"}, "group_id = ? AND seq_id = ?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return exists;
    }

    /**
     * The early return inside try still runs the finally block, so the cursor is closed on both
     * paths.
     */
    public static boolean existsBySmsId(PNMessage message) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            String[] selectionArgs = new String[]{message.getGroupId(), String.valueOf(message.getSmsId())};
            cursor = queryMessages(new String[]{"sms_id"},
                    "group_id = ? AND sms_id = ?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
                return exists;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return exists;
    }

    /**
     * 根据消息Id删除该条信息（物理删除）
     */
    public static boolean deleteBySmsId(PNMessage message) {
        // Goes through deleteMessages, so a deleted row that shows a date passes its flag to the
        // next row in the group.
        String selection = "group_id = ? AND sms_id = ?";
        String[] args = {message.getGroupId(), String.valueOf(message.getSmsId())};
        return (MessageGroupTable.deleteMessages(selection, args) > 0);
    }

    public static boolean deleteBySeq(PNMessage message) {
        // Direction is part of the key, so an incoming and an outgoing message that share a seq_id
        // are deleted separately.
        String selection = "group_id = ? AND seq_id = ? AND direction = ?";
        String[] args = {message.getGroupId(), String.valueOf(message.getSeqId()), String.valueOf(message.getDirection())};
        return (MessageGroupTable.deleteMessages(selection, args) > 0);
    }

    /**
     * Sets un_read_count_state to 1 on every row of the group and discards the update count.
     */
    public static void markGroupRead(String groupId) {
        ContentValues values = new ContentValues();
        values.put("un_read_count_state", (short) 1);
        String selection = "group_id = ?";
        updateMessages(values, selection, new String[]{String.valueOf(groupId)});
    }

    public static boolean deleteByGroupId(String groupId) {
        // The date-flag handover in deleteMessages still runs for each flagged row, but every row
        // it could flag belongs to this same group and is deleted right after.
        String selection = "group_id = ?";
        return MessageGroupTable.deleteMessages(selection, new String[]{String.valueOf(groupId)}) > 0;
    }

    //获取未读消息的第一条消息
    public static PNMessage getNextUnreadMessage(String groupId, long timeStamp) {

        // The first match after the given time, oldest first: incoming (direction 0), media_type
        // 1, short_message_type 101 and state not 3. The time bound is strict, so a row with
        // exactly timeStamp is skipped. Returns null when nothing matches.
        String selection = "group_id = ? AND " +
                "media_type = 1 AND " +
                "direction = 0 AND " +
                "state <> 3 AND " +
                "short_message_type = 101 AND " +
                "time_stamp > " + timeStamp;
        Cursor mCursor = queryMessages(columns, selection, new String[]{String.valueOf(groupId)}, "time_stamp ASC");
        try {
            if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
                return MessageGroupTable.fromCursor(mCursor);
            } else {
                return null;
            }
        } finally {
            CursorUtils.closeQuietly(mCursor);
        }
    }
}
