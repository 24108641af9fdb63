/*
 * Maps GroupInfo objects to and from rows of the TGroupInfo provider table and wraps the
 * ContentResolver calls that read and write them. Almost every resolver call goes through
 * getContentUri, which appends the logged-in user's id to the base URI so each user's rows are
 * addressed separately. Writes turn a GroupInfo into ContentValues keyed by the columns array, and
 * reads rebuild one from a cursor by column position, so the array order, toContentValues and
 * fromCursor must stay in step. Two raw-SQL queries instead join TMessageItem to build GroupItem
 * rows for saved groups, read by column name.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupItem;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GroupInfoTable {
    /**
     * Serves both as the root URI and as the lock guarding cachedUri and cachedUserId;
     * insertGroupReturnId passes it without the user suffix, together with the user id, to
     * ProviderClient.
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TGroupInfo");
    private static Uri cachedUri;
    /**
     * Starts at 0, so a first call for user id 0 is rebuilt only because cachedUri is still null.
     */
    private static int cachedUserId;

    /**
     * Order is positional: toContentValues keys by index and fromCursor reads by index, so a
     * reordered or inserted name must be matched in both methods. The 29 entries match the
     * ContentValues capacity used below.
     */
    public static final String[] columns = { "group_id", "group_creator_id",
            "group_create_dt", "group_name", "group_intro", "group_state",
            "group_classify", "group_level", "group_memeber_count",
            "group_invite_count", "group_apply_count", "group_max_sms_id",
            "ex_info", "group_creator_name", "group_avatar", "join_date",
            "hava_new_message", "relation", "room_id", "shield_flag",
            "voice_meetting_state", "voice_meetting_id",
            "voice_meetting_creat_id", "group_members_caps",
            "chatroom_speak_caps", "join_reason", "group_name_color",
            "meeting_type", "saved_state" };

    public static Uri getContentUri() {
        // The session user id is read before taking the lock; only the cache check and rebuild are
        // guarded.
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            // Rebuilds when the session user changed, e.g. cached id 5 and current id 7 yields the
            // base URI with /7 appended; otherwise the same Uri instance is returned.
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    public static ContentValues toContentValues(GroupInfo info) {
        ContentValues cv;
        // A null info yields an empty value set instead of a NullPointerException here.
        if (info == null) {
            cv = new ContentValues(0);
        } else {
            cv = new ContentValues(29);
            cv.put(columns[0], info.getGroupId());
            cv.put(columns[1], info.getGroupCreatorId());
            cv.put(columns[2], info.getGroupCreateDt());
            cv.put(columns[3], info.getGroupName());
            cv.put(columns[4], info.getGroupIntro());
            cv.put(columns[5], info.getGroupState());
            cv.put(columns[6], info.getGroupClassify());
            cv.put(columns[7], info.getGroupLevel());
            cv.put(columns[8], info.getGroupMemeberCount());
            cv.put(columns[9], info.getGroupInviteCount());
            cv.put(columns[10], info.getGroupApplyCount());
            cv.put(columns[11], info.getGroupMaxSmsId());
            cv.put(columns[12], info.getExInfo());
            cv.put(columns[13], info.getGroupCreatorName());
            cv.put(columns[14], info.getGroupAvatar());
            cv.put(columns[15], info.getJoinDate());
            cv.put(columns[16], info.getHavaNewMessage());
            cv.put(columns[17], info.getRelation());
            cv.put(columns[18], info.getRoomId());
            cv.put(columns[19], info.getShieldFlag());
            cv.put(columns[20], info.getVoiceMeettingState());
            cv.put(columns[21], info.getVoiceMeettingId());
            cv.put(columns[22], info.getVoiceMeettingCreatId());
            cv.put(columns[23], info.getGroupMembersCaps());
            cv.put(columns[24], info.getChatroomSpeakCaps());
            cv.put(columns[25], info.getJoinReason());
            cv.put(columns[26], info.getGroupNameColor());
            cv.put(columns[27], info.getMeetingType());
            cv.put(columns[28], info.getSavedState());
        }
        return cv;
    }

    /**
     * Reads by position, so the cursor must project columns in the order of columns, as findOne
     * and queryAll do; the caller positions the cursor and keeps ownership of it.
     */
    public static GroupInfo fromCursor(Cursor cursor) {
        GroupInfo result = new GroupInfo();
        result.setGroupId(cursor.getInt(0));
        result.setGroupCreatorId(cursor.getInt(1));
        result.setGroupCreateDt(cursor.getString(2));
        result.setGroupName(cursor.getString(3));
        result.setGroupIntro(cursor.getString(4));
        result.setGroupState(cursor.getInt(5));
        result.setGroupClassify(cursor.getInt(6));
        result.setGroupLevel(cursor.getInt(7));
        result.setGroupMemeberCount(cursor.getInt(8));
        result.setGroupInviteCount(cursor.getInt(9));
        result.setGroupApplyCount(cursor.getInt(10));
        result.setGroupMaxSmsId(cursor.getInt(11));
        result.setExInfo(cursor.getString(12));
        result.setGroupCreatorName(cursor.getString(13));
        result.setGroupAvatar(cursor.getInt(14));
        result.setJoinDate(cursor.getLong(15));
        result.setHavaNewMessage(cursor.getInt(16));
        result.setRelation(cursor.getInt(17));
        result.setRoomId(cursor.getString(18));
        result.setShieldFlag(cursor.getInt(19));
        result.setVoiceMeettingState(cursor.getInt(20));
        result.setVoiceMeettingId(cursor.getInt(21));
        result.setVoiceMeettingCreatId(cursor.getInt(22));
        result.setGroupMembersCaps(cursor.getInt(23));
        result.setChatroomSpeakCaps(cursor.getInt(24));
        result.setJoinReason(cursor.getInt(25));
        result.setGroupNameColor(cursor.getInt(26));
        result.setMeetingType(cursor.getInt(27));
        result.setSavedState(cursor.getInt(28));
        return result;
    }

    /**
     * Takes ownership of the cursor and always closes it.
     */
    public static List<GroupInfo> parseAll(Cursor cursor) {
        return parseList(cursor, true);
    }

    public static List<GroupInfo> parseList(Cursor cursor, boolean closeCursor) {
        // The list is sized from getCount, then filled from the cursor's current position onward,
        // so a cursor already moved part way yields only the remaining rows.
        List<GroupInfo> list = new ArrayList<GroupInfo>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            // Closing runs in finally, so it also happens when a row fails to parse, but only when
            // the caller handed over ownership.
            if (closeCursor) {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return list;
    }

    public static Uri insertGroup(GroupInfo info) {
        return PNApplication.getAppContext().getContentResolver()
                .insert(getContentUri(), toContentValues(info));
    }

    /**
     * Hands the base URI, the current user id and the table name to ProviderClient.replaceRow
     * instead of using the cached per-user URI, and returns a row id as a long rather than a Uri.
     */
    public static long insertGroupReturnId(GroupInfo info) {
        ContentResolver contentResolver = PNApplication.getAppContext()
                .getContentResolver();
        int userId = LoginSession.getInstance().getUserId();
        return ProviderClient.replaceRow(contentResolver, baseUri, userId,
                "TGroupInfo", toContentValues(info));
    }

    /**
     * The where and selectionArgs pass unchanged to the resolver against the per-user URI; the
     * result is the row count the provider reports.
     */
    public static int deleteWhere(String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getContentUri(), where, selectionArgs);
    }

    public static int updateWhere(ContentValues values, String where,
                                  String[] selectionArgs) {
        return PNApplication
                .getAppContext()
                .getContentResolver()
                .update(getContentUri(), values, where, selectionArgs);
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
     * Projects the full column set so fromCursor's positional reads line up, converts only the
     * first row, and closes the cursor in finally; returns null when the cursor is null or empty.
     */
    public static GroupInfo findOne(String where, String[] selectionArgs) {
        GroupInfo result = null;
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    result = fromCursor(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    public static Cursor queryAll() {
        // Sorts by room_id descending, then by join_date descending among equal room_id values.
        return queryWhere(columns, null, null, "room_id DESC ,join_date DESC");
    }

    public static List<GroupInfo> getAllGroups() {
        return parseAll(queryAll());
    }

    /**
     * The group id is bound as a selection argument; returns the number of rows changed, 0 when
     * the group is not stored.
     */
    public static int updateGroupName(int groupId, String groupName) {
        ContentValues cv = new ContentValues();
        cv.put("group_name", groupName);
        return updateWhere(cv, "group_id =? ",
                new String[] { String.valueOf(groupId) });
    }

    public static int updateMemberCount(int groupId, int memberCount) {
        ContentValues cv = new ContentValues();
        cv.put("group_memeber_count", memberCount);
        return updateWhere(cv, "group_id =? ",
                new String[] { String.valueOf(groupId) });
    }

    /**
     * Returns 0 both when the cursor is null and when no row matches, so a missing group reads the
     * same as one with no members.
     */
    public static int getMemberCount(int groupId) {
        int count = 0;
        Cursor cursor = queryWhere(new String[] { "group_memeber_count" },
                "group_id = ?", new String[] { String.valueOf(groupId) }, null);
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        CursorUtils.closeQuietly(cursor);
        return count;
    }

    /**
     * Builds a full GroupInfo per row only to read its id, so ids come back in queryAll's order:
     * room_id, then join_date, both descending.
     */
    public static ArrayList<Integer> getAllGroupIds() {
        Cursor cursor = queryAll();
        ArrayList<Integer> groupIds = new ArrayList<Integer>();
        try {
            while (cursor.moveToNext()) {
                groupIds.add(fromCursor(cursor).getGroupId());
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return groupIds;
    }

    /**
     * Reads the stored ids once, then updates rows whose id is present and inserts the rest.
     * Example: stored ids {3, 5} and input ids 5 and 8 update 5 and insert 8. The id set is not
     * refreshed in the loop, so two entries sharing a new id are both sent to insertGroup. Per-row
     * results are ignored and true is always returned.
     */
    public static boolean saveAll(List<GroupInfo> groupInfos) {
        Set<Integer> existIds = getExistingGroupIds();
        for (GroupInfo groupInfo : groupInfos) {
            if (existIds.contains(groupInfo.getGroupId())) {
                updateWhere(toContentValues(groupInfo), "group_id = ? ",
                        new String[] { String.valueOf(groupInfo.getGroupId()) });
            } else {
                insertGroup(groupInfo);
            }
        }
        return true;
    }


    /**
     * Projects only group_id; returns an empty set when the cursor is null or has no rows.
     */
    public static Set<Integer> getExistingGroupIds() {
        Set<Integer> idSet = new HashSet<Integer>();
        Cursor cursor = queryWhere(new String[] { "group_id" }, null, null,
                null);
        if (cursor == null) {
            return idSet;
        }
        if (cursor.moveToFirst()) {
            do {
                idSet.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return idSet;
    }

    /**
     * True when at least one row changed, false when no row has that group id.
     */
    public static boolean updateShieldFlag(int groupId, int shieldFlag) {
        ContentValues values = new ContentValues();
        values.put("shield_flag", shieldFlag);
        return updateWhere(values, "group_id = ?",
                new String[] { String.valueOf(groupId) }) > 0;
    }

    /**
     * Runs raw SQL through ProviderClient instead of the per-user URI. It left-joins each group
     * with saved_state 1 to its TMessageItem rows, so a group without a message item still
     * appears, with null message columns, and a group with several such rows appears once per row.
     * Aliases give the names itemFromCursor looks up.
     */
    public static ArrayList<GroupItem> getSavedGroupItems() {
        String sql = "select a.group_id as group_id , a.group_name as group_name , a.group_name_color as group_name_color , a.group_creator_id as group_creator_id , a.group_avatar as group_avatar , a.voice_meetting_state as voice_meetting_state , a.voice_meetting_id as voice_meetting_id , a.voice_meetting_creat_id as voice_meetting_creat_id , a.join_reason as join_reason , a.meeting_type as meeting_type,b.content as content , b.un_read_count as un_read_count , b.draft_content as draft_content , b.int_id as int_id from TGroupInfo a left join  (select group_id,content ,un_read_count ,draft_content ,int_id from  TMessageItem) b on a.group_id=b.group_id where a.saved_state=1 order by a.group_id";
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        ArrayList<GroupItem> list = new ArrayList<GroupItem>();
        try {
            // A null cursor ends the loop at once, leaving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                GroupItem item = itemFromCursor(cursor);
                list.add(item);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return list;
    }


    /**
     * Same join as getSavedGroupItems, limited to names containing the text: "tea" is bound as
     * "%tea%". Being bound, it cannot break the SQL, but % or _ inside name still act as LIKE
     * wildcards.
     */
    public static ArrayList<GroupItem> searchGroupItems(String name) {
        String sql = "select a.group_id as group_id , a.group_name as group_name , a.group_name_color as group_name_color , a.group_creator_id as group_creator_id , a.group_avatar as group_avatar , a.voice_meetting_state as voice_meetting_state , a.voice_meetting_id as voice_meetting_id , a.voice_meetting_creat_id as voice_meetting_creat_id , a.join_reason as join_reason , a.meeting_type as meeting_type,b.content as content , b.un_read_count as un_read_count , b.draft_content as draft_content , b.int_id as int_id from TGroupInfo a left join  (select group_id,content ,un_read_count ,draft_content ,int_id from  TMessageItem) b on a.group_id=b.group_id where a.saved_state=1 and group_name like ? order by a.group_id";
        Cursor cursor = ProviderClient.queryRawSql(sql,
                new String[] { "%" + name + "%" });
        ArrayList<GroupItem> list = new ArrayList<GroupItem>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                GroupItem item = itemFromCursor(cursor);
                list.add(item);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Opens a full-column cursor for groups created by uid with meeting_type 0 and returns its row
     * count; 0 when the cursor is null.
     */
    public static int countByCreator(int uid) {
        int count = 0;
        String where = "group_creator_id = ? AND meeting_type == 0";
        String[] selectionArgs = { String.valueOf(uid) };
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                count = cursor.getCount();
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return count;
    }

    /**
     * Builds the condition by concatenation, e.g. 42 gives "group_id = 42", then delegates to
     * findOne, which returns null when nothing matches.
     */
    public static GroupInfo findById(String groupID) {
        return findOne("group_id = " + groupID, null);
    }

    public static GroupInfo findById(int groupID) {
        return findOne("group_id = " + groupID, null);
    }

    /**
     * Looks columns up by name, so it fits the aliased projection of the raw-SQL queries rather
     * than the positional columns array.
     */
    public static GroupItem itemFromCursor(Cursor cursor) {
        GroupItem item = new GroupItem();
        item.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
        item.setCreatId(cursor.getInt(cursor.getColumnIndex("group_creator_id")));
        item.setName(cursor.getString(cursor.getColumnIndex("group_name")));
        item.setAvaState(cursor.getInt(cursor.getColumnIndex("group_avatar")));
        item.setVoiceMeettingCreatId(cursor.getInt(cursor.getColumnIndex("voice_meetting_creat_id")));
        item.setVoiceMeettingState(cursor.getInt(cursor.getColumnIndex("voice_meetting_state")));
        item.setVoiceMeettingId(cursor.getInt(cursor.getColumnIndex("voice_meetting_id")));
        item.setUnReadCount(cursor.getInt(cursor.getColumnIndex("un_read_count")));
        item.setContent(cursor.getString(cursor.getColumnIndex("content")));
        item.setDartContent(cursor.getString(cursor.getColumnIndex("draft_content")));
        item.setIntId(cursor.getInt(cursor.getColumnIndex("int_id")));
        item.setJoinReason(cursor.getInt(cursor.getColumnIndex("join_reason")));
        item.setGroupNameColor(cursor.getInt(cursor.getColumnIndex("group_name_color")));
        item.setMeetingType(cursor.getInt(cursor.getColumnIndex("meeting_type")));
        return item;
    }

    /**
     * Sets voice_meetting_state to 1 and stores meetingID as voice_meetting_id and meetId as
     * voice_meetting_creat_id for the group.
     */
    public static int updateVoiceMeeting(int groupId, int meetingID, int meetId) {
        ContentValues values = new ContentValues();
        values.put("voice_meetting_state", 1);
        values.put("voice_meetting_id", meetingID);
        values.put("voice_meetting_creat_id", meetId);
        return updateWhere(values, "group_id =? ",
                new String[] { String.valueOf(groupId) });
    }

    /**
     * True when at least one row was deleted.
     */
    public static boolean deleteById(int groupId) {
        return deleteWhere("group_id = " + groupId, null) > 0;
    }

    /**
     * Writes every column, group_id included, to the row with the same id; returns 0 and inserts
     * nothing when that row is absent.
     */
    public static int updateGroup(GroupInfo info) {
        ContentValues values = toContentValues(info);
        return updateWhere(values, "group_id = " + info.getGroupId(), null);
    }

    public static int updateSavedState(int groupId, int savedState) {
        ContentValues cv = new ContentValues();
        cv.put("saved_state", savedState);
        return updateWhere(cv, "group_id =? ",
                new String[] { String.valueOf(groupId) });
    }

    public static int updateGroupState(int groupId, int groupState) {
        ContentValues cv = new ContentValues();
        cv.put("group_state", groupState);
        return updateWhere(cv, "group_id =? ",
                new String[] { String.valueOf(groupId) });
    }

    /**
     * Loads the group, applies the notify state to that object, then persists only its shield
     * flag; no other field of the loaded object is written back.
     */
    public static void setNotifyState(int groupId, boolean state) {
        GroupInfo groupInfo = findById(groupId);
        groupInfo.setMsgNotifyState(state);
        updateShieldFlag(groupId, groupInfo.getShieldFlag());
    }
}
