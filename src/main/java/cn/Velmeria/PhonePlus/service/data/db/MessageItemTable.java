/*
 * Maps conversation summary rows (MessageItem) to and from the TMessageItem provider table and
 * keeps their unread counters. Plain reads, inserts, updates and deletes go through
 * ContentResolver on a URI cached per logged-in user. insertWithProvider instead goes through
 * ProviderClient.replaceRow, and the unread totals run raw SQL through ProviderClient.queryRawSql.
 * The columns projection and cursorToMessageItem share one column order, and the list readers
 * depend on that order. Most helpers narrow update or delete by group id, seq id, int id or
 * assist.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public final class MessageItemTable {

	private static int cachedUserId;
	private static Uri cachedUri;

	/**
	 * Also serves as the lock guarding cachedUserId and cachedUri.
	 */
	public static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TMessageItem");
	
	/**
	 * The trailing constant _id column sits at index 14, after the 14 fields cursorToMessageItem
	 * reads at indices 0 to 13.
	 */
	public static final String[] columns = new String[] { "group_id", "int_id", "title", "content", "seq_id", "sms_id", "time_stamp",
		"sms_type", "send_state", "draft_content", "direction", "un_read_count", "flag", "assist",
		"0 AS _id"
};
	
	public static Uri getCurrentUserUri() {
		LoginSession loginSession = LoginSession.getInstance();
		int userId = loginSession.getUserId();
        synchronized (baseUri) {
            // The null check handles the first call, when cachedUserId is still 0.
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
	}

	public static ContentValues toContentValues(MessageItem messageItem) {
		ContentValues values;
		// Null yields empty values; otherwise all 14 fields are written, group_id included.
		if (messageItem == null) {
			values = new ContentValues(0);
		} else {
			values = new ContentValues(14);
			values.put("group_id", messageItem.getGroupId());
			values.put("int_id", messageItem.getIntId());
			values.put("title", messageItem.getTitle());
			values.put("content", messageItem.getContent());
			values.put("seq_id", messageItem.getSeqId());
			values.put("sms_id", messageItem.getSmsId());
			values.put("time_stamp", messageItem.getTimeStamp());
			values.put("sms_type", messageItem.getSmsType());
			values.put("send_state", messageItem.getSendState());
			values.put("draft_content", messageItem.getDraftContent());
			values.put("direction", messageItem.getDirection());
			values.put("un_read_count", messageItem.getUnReadCount());
			values.put("flag", messageItem.getFlag());
			values.put("assist", messageItem.getAssist());
		}

		return values;
	}

	/**
	 * Reads by position, so the cursor must use the columns order and already sit on a row.
	 */
	public static MessageItem cursorToMessageItem(Cursor cursor) {
		MessageItem messageItem = new MessageItem();
		messageItem.setGroupId(cursor.getString(0));
		messageItem.setIntId(cursor.getInt(1));
		messageItem.setTitle(cursor.getString(2));
		messageItem.setContent(cursor.getString(3));
		messageItem.setSeqId(cursor.getInt(4));
		messageItem.setSmsId(cursor.getLong(5));
		messageItem.setTimeStamp(cursor.getLong(6));
		messageItem.setSmsType(cursor.getShort(7));
		messageItem.setSendState(cursor.getShort(8));
		messageItem.setDraftContent(cursor.getString(9));
		messageItem.setDirection(cursor.getShort(10));
		messageItem.setUnReadCount(cursor.getInt(11));
		messageItem.setFlag(cursor.getInt(12));
		messageItem.setAssist(cursor.getString(13));

		return messageItem;
	}

	public static List<MessageItem> cursorToMessageItemList(Cursor cursor) {
		return readMessageItems(cursor, true);
	}

	public static List<MessageItem> readMessageItems(Cursor cursor, boolean autoClose) {
		// The cursor must be non-null, since getCount runs before the try.
		List<MessageItem> messageItems = new ArrayList<MessageItem>(cursor.getCount());
		try {
			// moveToNext continues from the current position, so rows before an already-advanced
			// position are skipped.
			while (cursor.moveToNext()) {
				messageItems.add(cursorToMessageItem(cursor));
			}
		} finally {
			// With autoClose false the caller keeps ownership of the cursor and must close it.
			if (autoClose) {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return messageItems;
	}

	public static Uri insert(MessageItem MessageItem) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		// Returns the provider's URI for the new row, unlike insertWithProvider, which returns a
		// long.
		return contentResolver.insert(getCurrentUserUri(), toContentValues(MessageItem));
	}

	public static long insertWithProvider(MessageItem MessageItem) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		int userId = LoginSession.getInstance().getUserId();
		return ProviderClient.replaceRow(contentResolver, baseUri, userId, "TMessageItem", toContentValues(MessageItem));
	}

	public static int delete(String where, String[] selectionArgs) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.delete(getCurrentUserUri(), where, selectionArgs);
	}

	public static int update(ContentValues values, String where, String[] selectionArgs) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.update(getCurrentUserUri(), values, where, selectionArgs);
	}

	public static Cursor query(String[] projection, String where, String[] selectionArgs, String sortOrder) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.query(getCurrentUserUri(), projection, where, selectionArgs, sortOrder);
	}

	public static MessageItem queryMessageItem(String where, String[] selectionArgs) {
		MessageItem messageItem = null;
		Cursor cursor = query(columns, where, selectionArgs, null);

		if (cursor != null) {
			try {
				// Only the first matching row is converted; the result is null when there is no
				// cursor or no row.
				if (cursor.moveToNext()) {
					messageItem = cursorToMessageItem(cursor);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return messageItem;
	}

	// 设置groupId对应的未读数
	public static int updateUnreadCountByGroupId(int groupId,int number){
		ContentValues values = new ContentValues();
		values.put("un_read_count", number);
		// The numeric id is wrapped in quotes, so 5 gives "group_id = '5'".
		return update(values,"group_id = '" +groupId+ "'", null);
	}

	/**
	 * 获取未读信息总数
	 * 
	 * @return 未读消息总数
	 */
	public static int getTotalUnreadCount() {
		int unReadCount = 0;
		// Rows with flag 2 are left out of the total; the aggregate query yields a single row.
		Cursor c = ProviderClient.queryRawSql("SELECT SUM(un_read_count) FROM TMessageItem WHERE flag <> 2", null);
		if ((c != null) && (c.getCount() > 0)) {
			if (c.moveToFirst()) {
				unReadCount = c.getInt(0);
			}
		}
		// Called even when the cursor is null.
		CursorUtils.closeQuietly(c);
		return unReadCount;
	}

	// 获取除指定groupId外的未读信息总数
	public static int getUnreadCountExcludingGroup(String groupId) {
		int unReadCount = 0;
		// Unlike getTotalUnreadCount, rows with flag 2 are counted here.
		Cursor c = ProviderClient.queryRawSql("SELECT SUM(un_read_count) FROM TMessageItem WHERE group_id<> ?", new String[] { groupId });
		if ((c != null) && (c.getCount() > 0)) {
			if (c.moveToFirst()) {
				unReadCount = c.getInt(0);
			}
		}
		CursorUtils.closeQuietly(c);
		return unReadCount;
	}

	public static void clearUnreadCount(String groupId) {
		ContentValues values = new ContentValues();
		values.put("un_read_count", 0);
		// Only rows in the group whose flag is 2 or 0 are reset to zero; other flags keep their
		// counts.
		update(values, "(flag = ? OR flag = ?) AND group_id = ?", new String[] { String.valueOf(2),
				String.valueOf(0), groupId });
	}
	
	// 设置int_id对应的未读数
	public static int updateUnreadCountByIntId(int int_id,int number){
		ContentValues values = new ContentValues();
		values.put("un_read_count", number);
		// Concatenated, so 12 gives "int_id = 12".
		return update(values,"int_id = " +int_id, null);
	}

	public static int deleteByAssist(String assist) {
		return delete("assist = ?", new String[] { assist });
	}

	/**
	 * 设置未读消息数量
	 * 
	 * @param groupId
	 *            聊天组ID
	 * @param unReadCount
	 *            未读消息数量
	 * @return 修改的行数
	 */
	public static int setUnreadCountForGroup(String groupId, int unReadCount) {
		ContentValues values = new ContentValues();
		values.put("un_read_count", unReadCount);
		return update(values, "group_id = ?", new String[] { groupId });
	}

	public static boolean deleteByGroupId(String groupId) {		
		return delete("group_id = ?", new String[] { groupId }) > 0;
	}
	
	public static MessageItem queryByGroupId(String groupId){
		return queryMessageItem("group_id = ?", new String[] { groupId });
	}
	
	public static int updateBySeqId(MessageItem messageItem){
		// Overwrites all 14 columns of every row with the item's seq_id, concatenated into the
		// clause.
		return update(toContentValues(messageItem), "seq_id = " + messageItem.getSeqId(), null);
	}
	
	public static int updateByGroupId(MessageItem messageItem){
		// Overwrites all 14 columns of rows matching the item's own group id.
		return update(toContentValues(messageItem), "group_id = ?", new String[] { messageItem.getGroupId() });
	}
	
	public static int updateContentByGroupId(int int_id,String content){
		ContentValues values = new ContentValues();
		values.put("content", content);
		// The number passed as int_id is matched against group_id as a quoted literal, e.g. 9
		// gives "group_id = '9'".
		return update(values, "group_id = '" +int_id+ "'", null);
	}
}
