/*
 * Stores and reads chat messages in a per-user content-provider table, converting between
 * PNMessage objects and rows through a fixed column order shared by COLUMNS, toContentValues and
 * fromCursor. Most calls go through getUserUri, which appends the logged-in user's id to the table
 * URI, while a few run raw SQL against TPNMessage through ProviderClient. Inserts and deletes
 * maintain the need_show_date flag: an insert sets it by comparing with the last flagged row of
 * the same int_id, and a delete first moves the flag onto the next surviving row. The other
 * methods are thin selections that move messages between numeric state values or look them up by
 * seq_id, sms_id, assist or a redid embedded in the JSON content.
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
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 短信表操作类
 */
public final class PNMessageTable {

    /** 表uri */
    private static final Uri tableUri = Uri.parse("content://cn.velmeria.phoneplus/TPNMessage");
    /** 表字段 */
    public static final String[] COLUMNS = {"_id",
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

    /** 缓存uri的用户id */
    private static int cachedUserId;
    /** 缓存的uri */
    private static Uri cachedUri;

    /** 获取用户相关的短信表uri */
    public static Uri getUserUri() {
        // The user id is read outside the lock, so the cache is keyed on whatever id was current
        // at call time.
        int userId = LoginSession.getInstance().getUserId();
        synchronized (tableUri) {
            // The null check is needed because cachedUserId starts at 0; without it a first call
            // for user 0 would return the still-null cachedUri.
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(tableUri, userId);
            }
            return cachedUri;
        }
    }

    /**
     * 转换为ContentValues
     */
    public static ContentValues toContentValues(PNMessage message) {
        // A null message becomes an empty ContentValues, so insertMessage(null) still passes a
        // value set to the resolver.
        if (message == null) {
            return new ContentValues(0);
        }
        // Every column but _id is written, so the provider assigns _id on insert and an update
        // never rewrites it.
        ContentValues cv = new ContentValues(27);
        cv.put("group_id", message.getGroupId());
        cv.put("seq_id", message.getSeqId());
        cv.put("media_type", message.getMediaType());
        cv.put("short_message_type", message.getShortMessageType());
        cv.put("sms_id", message.getSmsId());
        cv.put("time_stamp", message.getTimeStamp());
        cv.put("friend_state", message.getFriendState());
        cv.put("content", message.getContent());
        cv.put("sender_name", message.getSenderName());
        cv.put("small_file_url", message.getSmallFileUrl());
        cv.put("small_file_path", message.getSmallFilePath());
        cv.put("large_file_url", message.getLargeFileUrl());
        cv.put("large_file_path", message.getLargeFilePath());
        cv.put("int_id", message.getIntId());
        cv.put("string_id", message.getStringId());
        cv.put("sms_type", message.getSmsType());
        cv.put("state", message.getState());
        cv.put("direction", message.getDirection());
        cv.put("assist", message.getAssist());
        cv.put("voice_file_url", message.getVoiceFileUrl());
        cv.put("voice_file_path", message.getVoiceFilePath());
        cv.put("time", message.getTime());
        cv.put("read_state", message.getReadState());
        cv.put("sms_json", message.getSmsJson());
        cv.put("title", message.getTitle());
        cv.put("need_show_date", message.getNeedShowDate());
        return cv;
    }

    /**
     * Reads by position, so the cursor must be on a row and its columns must follow the COLUMNS
     * order, either from a COLUMNS projection or a select * over a table with that layout; index 0
     * (_id) is skipped.
     */
    public static PNMessage fromCursor(Cursor cursor) {
        PNMessage message = new PNMessage();
        message.setGroupId(cursor.getString(1));
        // Integer columns are read with the width the setters take, for example short for
        // sms_type, state, direction and read_state.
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
     * 插入一条短信
     */
    public static Uri insertMessage(PNMessage message) {
        // The flag is computed before the insert so the comparison only sees rows already stored,
        // not the new one.
        if (null != message) {
            boolean needShowDate = shouldShowDate(message);
            message.setNeedShowDate(needShowDate);
        }

        // The URI returned by the provider is passed through; a null message inserts an empty row.
        return PNApplication.getAppContext().getContentResolver().insert(getUserUri(), toContentValues(message));
    }

    /**
     * 删除多条短信
     * @param where 约束条件
     * @param whereArgs 参数值
     * @return 成功删除的数量
     */
    public static int deleteMessages(String where, String[] whereArgs) {
        //删除时，对可能会影响到的数据进行需要显示时间的标记
        Cursor cursor = PNMessageTable.queryMessages(PNMessageTable.COLUMNS, where, whereArgs, null);
        // The query uses the caller's where clause, so exactly the rows about to be deleted are
        // inspected first.
        if (null != cursor) {
            try {
                ContentValues contentValues = new ContentValues();
                // The same value set is reused for every flagged row in the loop.
                contentValues.put("need_show_date", (short)1);
                while (cursor.moveToNext()) {
                    PNMessage msg = PNMessageTable.fromCursor(cursor);
                    // Only rows that carry the date flag hand it on; unflagged rows need nothing
                    // moved.
                    if (msg.needShowDate()) {
                        // Moves a deleted row's date flag to the row of the same conversation with
                        // the next higher _id, so its following message shows the date the deleted
                        // one carried.
                        String whereString = "_id = (SELECT _id FROM TPNMessage WHERE _id > " + cursor.getInt(0) + " AND int_id = " + msg.getIntId() + " ORDER BY _id LIMIT 1)";
                        // These updates run before the delete, so the flag reaches a row that
                        // survives as long as that row is not itself matched by the delete clause.
                        PNMessageTable.updateMessages(contentValues, whereString, null);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if an update throws.
                CursorUtils.closeQuietly(cursor);
            }
        }

        // The return value counts deleted rows only, not the flag updates made above.
        return PNApplication.getAppContext().getContentResolver().delete(getUserUri(), where, whereArgs);
    }

    /**
     * 更新多条短信
     * @param values ContentValues对象
     * @param where 约束条件
     * @param whereArgs 参数值
     * @return 成功更新的数量
     */
    public static int updateMessages(ContentValues values, String where, String[] whereArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserUri(), values, where, whereArgs);
    }

    /**
     * 查询多条短信
     * @param projection 要查询的列
     * @param selection 约束条件
     * @param selectionArgs 参数值
     * @param orderBy 排序条件
     * @return Cursor对象
     */
    public static Cursor queryMessages(String[] projection, String selection, String[] selectionArgs, String orderBy) {
        // Every provider query is scoped by the current user's URI from getUserUri.
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), projection, selection, selectionArgs, orderBy);
    }

    /**
     * 查询一条短信
     * @param where 约束条件
     * @param whereArgs 参数值
     * @return 消息对象
     */
    public static PNMessage queryFirstMessage(String where, String[] whereArgs) {
        PNMessage pnMessage = null;
        Cursor cursor = PNMessageTable.queryMessages(PNMessageTable.COLUMNS, where, whereArgs, null);
        if (null != cursor) {
            try {
                // Only the first row in provider order is read, since no orderBy is passed.
                if (cursor.moveToNext()) {
                    pnMessage = PNMessageTable.fromCursor(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        // Null when the cursor is null or nothing matches.
        return pnMessage;
    }

    /**
     * 根据群组id查询该群组短信记录
     * @param groupId 群组id
     * @return Cursor对象
     */
    public static Cursor queryByGroupId(String groupId) {
        // Ascending time_stamp gives oldest-first order for the group.
        return queryMessages(COLUMNS, "group_id = ?", new String[]{groupId}, "time_stamp ASC");
    }

    /**
     * 取表内seqId的最大值
     * @return seqId
     */
    public static int getMaxSeqId() {
        int seqId = 0;
        // Sorts the whole table by seq_id descending and reads only the top row, column 2
        // (seq_id).
        Cursor cursor = queryMessages(COLUMNS, null, null, "seq_id DESC");
        if (null != cursor) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    seqId = cursor.getInt(2);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        // An empty table yields 0.
        return seqId;
    }

    /**
     * 更新发出消息的发送状态（仅当原状态小于新状态时）
     * @param seqId 顺序ID
     * @param smsId 短信ID
     * @param friendId 好友ID
     * @param state 消息状态
     * @param time 消息时间，状态为1时写入time_stamp
     * @return {@code true} 更新成功
     */
    public static boolean updateSendingState(int seqId, long smsId, int friendId, byte state, int time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("seq_id", seqId);
        contentValues.put("sms_id", smsId);
        // time_stamp is written only for state 1; the int time is widened to long for that column.
        if (state == 1) {
            contentValues.put("time_stamp", (long) time);
        }
        contentValues.put("state", state);

        // The "state < new state" condition only lets state rise: a row already at 2, called with
        // 1, matches nothing and the method returns false.
        String selection = "int_id = " +friendId + " AND direction = 1 AND seq_id = " + seqId +
                " AND state < " + state;

        // True when at least one outgoing row with this int_id and seq_id was changed.
        return updateMessages(contentValues, selection, null) > 0;
    }

    /**
     * 根据顺序ID更新短信息状态
     * @param seqId 顺序ID
     * @param friendId 交友账号
     * @param state 状态
     * @return {@code true} 更新成功
     */
    public static boolean updateStateBySeqId(int seqId, int friendId, short state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("seq_id", seqId);
        contentValues.put("state", state);

        // Unlike updateSendingState there is no state guard here, so the state can be set lower as
        // well as higher.
        String selection = "int_id = " + friendId + " AND direction = 1 AND seq_id = " + seqId;

        return updateMessages(contentValues, selection, null) > 0;
    }

    /**
     * 将接收消息的状态置为3.
     *
     * @param friendId friendId
     * @param smsId     smsId
     * @return          true 成功
     */
    public static boolean markSmsFailed(int friendId, long smsId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", (short) 3);

        // Targets incoming rows (direction 0) by sms_id; rows already at 3 or above are left as
        // they are and give false.
        String selection = "int_id = " +friendId + " AND direction = 0 AND sms_id = " + smsId
                + " AND state < 3";

        return updateMessages(contentValues, selection, null) > 0;
    }

    /**
     * 将状态为0的发出消息置为-1（根据序列id）.
     * @param seqId     消息序列id
     * @return          更新的数量
     */
    public static int cancelPendingBySeqId(int seqId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", (short) -1);

        // Only outgoing rows still at 0 are moved to -1, so rows with any other state are
        // untouched.
        String selection = "state = 0 AND seq_id = " + seqId
                +" AND direction = 1";

        return updateMessages(contentValues, selection, null);
    }

    /**
     * 将所有状态为0的发出消息置为-1.
     * @return 更新的数量.
     */
    public static int cancelAllPending() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", (short) -1);

        // Same change as cancelPendingBySeqId but across every outgoing row in state 0; returns
        // how many changed.
        String selection = "state = 0 AND direction = 1";

        return updateMessages(contentValues, selection, null);
    }

    /**
     * 将所有发出消息的状态置为3.
     * @return 更新的数量.
     */
    public static int markAllOutgoingFailed() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", (short) 3);

        // No state condition, so every outgoing row becomes 3 whatever its current state.
        String selection = "direction = 1";

        return updateMessages(contentValues, selection, null);
    }

    /**
     * 查询是否已经存在辅助信息相同的短信.
     * @param assist 短信中的辅助信息.
     * @return {@code true}: 存在.
     *         {@code false}: 不存在.
     */
    public static boolean hasAssist(String assist) {
        boolean result = false;
        // Exact-match lookup run as raw SQL on TPNMessage rather than through getUserUri.
        Cursor cursor = ProviderClient.queryRawSql("select * from TPNMessage where assist = ?", new String[]{assist});
        if (null != cursor) {
            try{
                // Any matching row counts, so two or more matches still give true.
                result = cursor.getCount() > 0;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        return result;
    }

    /**
     * 查找当前聊天账号是否存在辅助信息包含assist的消息体
     * @param assist 辅助字段
     * @param meID 当前聊天账号id
     * @return 存在返回true，否则返回false
     */
    public static boolean hasAssistForInt(String assist, int meID) {
        boolean result = false;
        // meID is concatenated into the SQL, while assist is bound as a parameter.
        String sql = "select * from TPNMessage where int_id = " + meID
                + " AND assist LIKE ?";
        // Wrapping in % makes this a substring match; a % or _ inside assist also acts as a LIKE
        // wildcard.
        Cursor cursor = ProviderClient.queryRawSql(sql, new String[]{"%" + assist + "%"});
        try {
            if (cursor != null) {
                result = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            // A failing query is logged and the method returns false.
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    /** 查找上一条显示时间的消息体 */
    public static PNMessage getLastShowDateMessage(int intID) {
        // Returns the newest row by time_stamp with need_show_date = 1 for this int_id, or null
        // when there is none.
        String sql = "select * from TPNMessage where int_id = " + intID
                + " AND need_show_date = 1" + " order by time_stamp desc limit 1";
        PNMessage message = null;
        // Raw SQL without arguments; select * relies on the table's column order matching COLUMNS
        // for fromCursor.
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // At most one row is read because of the limit 1 in the SQL.
                    message = fromCursor(cursor);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return message;
    }

    /** 是否需要显示时间 */
    public static boolean shouldShowDate(PNMessage message) {
        // 系统消息（不显示）
        if (message.getMediaType() == -10001) {
            // Messages with media type -10001 never get the flag, whatever their timing.
            return false;
        }

        boolean result = true;
        // The new message is compared only with flagged rows of the same int_id.
        PNMessage msg = getLastShowDateMessage(message.getIntId());
        if (msg != null) {
            // 与上一条显示时间的消息相差不足三分钟（180000ms）时不显示
            long timeLag = TimeUtils.getTimeDiff(message.getTimeStamp(), msg.getTimeStamp());
            if (timeLag < 180000L) {
                // If the gap is 180000 or more the result stays true and this message becomes the
                // new reference point.
                result = false;
            }
        }else {
            // With no earlier flagged row, the first message of an int_id always shows the date.
            result = true;
        }
        return result;
    }

    /**
     * 消息接收信息更新
     * @param time 时间
     * */
    public static boolean updateStateAndTime(int interID, short state, long smsID, long time) {
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        cv.put("time", time);
        // Matches incoming rows (direction 0) for this int_id and sms_id; both state and time are
        // overwritten without a guard.
        String where = "int_id = " + interID + " AND sms_id = " + smsID
                + " AND direction = 0";
        return updateMessages(cv, where, null) > 0;
    }

    /** 更新发出消息的时间
     * @param time 时间*/
    public static boolean updateTimeOutgoing(int interID, short state, long smsID, long time) {
        // Only time is written; the state argument is not used in the update.
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        String where = "int_id = " +interID + " AND sms_id = " + smsID
                + " AND direction = 1";
        return updateMessages(cv, where, null) > 0;
    }

    /**
     * 按int_id查询short_message_type为101、media_type为2或7的消息
     * @param intId 对应user id,也就是int_id
     **/
    public static Cursor queryVoiceMessages(int intId) {
        String sql = "select * from TPNMessage where int_id = ? AND short_message_type = ? " +
                "AND (media_type = ? OR media_type = ?) ORDER BY time_stamp ASC";
        // All four values are bound as strings; for example intId 7 gives args {"7", "101", "2",
        // "7"}.
        String[] args = {String.valueOf(intId), String.valueOf(101),
                String.valueOf(2), String.valueOf(7)};
        // The caller owns the returned cursor and must close it.
        return ProviderClient.queryRawSql(sql, args);
    }

    /**
     * 根据群组id查询该群组短信记录（不含media_type为-10001的消息）
     * @param groupId 群组id
     * @return Cursor对象
     */
    public static Cursor queryGroupMessagesWithoutSystem(String groupId) {
        // Same as queryByGroupId but excludes media type -10001 in the SQL, oldest first.
        return queryMessages(COLUMNS, "group_id = ? AND media_type <> -10001", new String[]{groupId}, "time_stamp ASC");
    }

    /**
     * 查询指定时间之后该好友的下一条符合条件的接收消息
     */
    public static PNMessage getNextPendingAudio(int friendId, long currentTime) {
        // Matches incoming rows for this friend with media_type 1, short_message_type 101, state
        // other than 3, strictly newer than currentTime.
        String selection = "int_id = " + friendId + " AND media_type = 1" +
                " AND direction = 0 AND state <> 3" +
                " AND short_message_type = 101 AND time_stamp > "+currentTime;

        Cursor cursor = PNMessageTable.queryMessages(PNMessageTable.COLUMNS, selection, null, "time_stamp ASC");
        try {
            // The earliest match by time_stamp is returned; the object is built before finally
            // closes the cursor.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return PNMessageTable.fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * 根据 redid 查询消息.
     */
    public static PNMessage getByRedId(long redId) {
        // GLOB is case-sensitive and anchored to the whole content value, so the leading and
        // trailing * allow text around the key.
        String selection = "content GLOB '" + buildRedIdPattern(redId) + "'";
        Cursor cursor = PNMessageTable.queryMessages(PNMessageTable.COLUMNS, selection, null, null);
        try {
            // Only the first match is returned when several rows hold the same redid.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                return PNMessageTable.fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * 更新消息内容中的 recv 字段.
     */
    public static boolean updateRecvByRedId(long redId, int recv) {
        boolean result = false;
        PNMessage msg = getByRedId(redId);
        if (null != msg) {
            String content = msg.getContent();
            try {
                // Content that is not a JSON object throws JSONException, which is logged, and the
                // method returns false.
                JSONObject object = new JSONObject(content);
                int temId = object.optInt("redid", 0);
                // A redid missing or 0 in the parsed JSON skips the update.
                if (0 != temId) {
                    // Other fields of the JSON are kept; only recv is added or replaced.
                    object.put("recv", recv);
                    content = object.toString();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("content", content);
                    // The update reuses the GLOB pattern, so every row matching it receives the
                    // content built from the first match.
                    String selection = "content GLOB '" + buildRedIdPattern(redId) + "'";
                    if (PNMessageTable.updateMessages(contentValues, selection, null) > 0) {
                        result = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * For redId 123 this builds the GLOB pattern *"redid":123[^0-9]*, matching JSON content
     * written with no space after the colon and no further digits after the id.
     */
    private static String buildRedIdPattern(long redId) {
        // The [^0-9] stops redid 12 from matching content holding 123, though it also needs one
        // more character after the id.
        return "*\"redid\":" + redId + "[^0-9]*";
    }

    /** 删除该群组的消息，返回是否有消息被删除 */
    public static boolean existsInGroup(String groupId){
        // Despite the name this deletes the group's rows, moving date flags first, and reports
        // whether any were removed.
        return deleteMessages("group_id = ?", new String[]{groupId}) > 0;
    }

    /** 删除该smsId的消息，返回是否有消息被删除 */
    public static boolean existsSmsId( long smsId){
        // Also a delete, through deleteMessages, so date flags move before removal.
        return deleteMessages( "sms_id = "+smsId, null) > 0;
    }

    public static int updateBySeqId(PNMessage message){
        // message must not be null, since getSeqId is called for the selection; all columns of
        // matching outgoing rows are overwritten, including need_show_date.
        return updateMessages(toContentValues(message), "seq_id = " + message.getSeqId() + " AND direction = 1", null);
    }

    public static PNMessage getByVoicePath(String voicePath){
        // Returns the first row with this exact voice file path, or null.
        return queryFirstMessage("voice_file_path = ?", new String[]{voicePath});
    }

    /** 删除该顺序ID与方向的消息，返回是否有消息被删除 */
    public static boolean existsBySeqAndDirection(int seqId,int direction){
        // Deletes rows with this seq_id and direction, returning true when at least one was
        // removed.
        return deleteMessages( "seq_id = "+seqId +" AND direction = " +direction, null) > 0;
    }

    public static PNMessage getBySeqAndDirection(int seqId,int direction){
        // No ordering is given, so with several matches the provider decides which row comes
        // first.
        return queryFirstMessage("seq_id = "+seqId+" AND direction = "+direction, null);
    }

    public static boolean existsOutgoingSeq(int seqId){
        Cursor cursor = null;
        try{
            // A one-column projection is enough since only the row count is used; unlike
            // existsSmsId this only reads.
            cursor = queryMessages(new String[]{"seq_id"}, "seq_id = "+seqId+ " AND direction = 1", null, null);
            return cursor != null && cursor.getCount() > 0;
        }catch (Exception e){
            // A failing query is logged and falls through to false.
            e.printStackTrace();
        }finally {
            CursorUtils.closeQuietly(cursor);
        }
        return false;
    }

    public static boolean existsSmsIdRow(long smsId){
        Cursor cursor = null;
        try{
            // Checks any direction, since the selection has only sms_id.
            cursor = queryMessages(new String[]{"sms_id"}, "sms_id = "+smsId, null, null);
            return cursor != null && cursor.getCount() > 0;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            CursorUtils.closeQuietly(cursor);
        }
        // Reached only when the query throws.
        return false;
    }
}
