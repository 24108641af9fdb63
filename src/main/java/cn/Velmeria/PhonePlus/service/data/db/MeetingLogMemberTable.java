/*
 * Stores and searches the members of meeting-log sessions in the MeetingLogMember provider table.
 * Writes and deletes go through ContentResolver on a URI cached per logged-in user, while reads
 * run raw SQL through ProviderClient.queryRawSql with the session key as the only bound argument.
 * queryMembers splits members by user id into two queries, joins them against TFriend and
 * TPNContact for display names and contact ids, applies an optional keyword filter built by
 * buildKeywordSelection, and concatenates the two result sets.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MeetingLogMember;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public final class MeetingLogMemberTable {

	private static int cachedUserId;
	private static Uri cachedUri;

	/**
	 * Also the lock guarding cachedUserId and cachedUri.
	 */
	public static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/MeetingLogMember");

	public static final String[] columns = new String[] { "session_key", "name", "user_id", "phone_number", "sort_key" };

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

	public static ContentValues toContentValues(MeetingLogMember meetingLogMember) {
		ContentValues values;
		if (meetingLogMember == null) {
			values = new ContentValues(0);
		} else {
			values = new ContentValues(5);
			values.put("session_key", meetingLogMember.getSessionKey());
			values.put("name", meetingLogMember.getName());
			values.put("user_id", meetingLogMember.getUserId());
			values.put("phone_number", meetingLogMember.getPhoneNumber());
			values.put("sort_key", meetingLogMember.getSortKey());
		}
		return values;
	}

	/**
	 * An empty list makes no provider call and returns 0; a null list throws.
	 */
	public static int bulkInsert(List<MeetingLogMember> members) {
		int count = 0;
		int size = members.size();
		if (size != 0) {
			ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
			ContentValues[] valuesArray = new ContentValues[size];
			for (int i = 0; i < size; i++) {
				valuesArray[i] = toContentValues(members.get(i));
			}
			count = contentResolver.bulkInsert(getCurrentUserUri(), valuesArray);
		}

		return count;
	}

	public static int delete(String where, String[] selectionArgs) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.delete(getCurrentUserUri(), where, selectionArgs);
	}

	// 根据关键字生成按号码或排序键模糊匹配的条件
	private static String buildKeywordSelection(CharSequence keyword) {
		// Null becomes "", and an empty keyword is returned unchanged, so callers test the result
		// with isBlank.
		String selection = keyword == null ? "" : keyword.toString();
		if (!TextUtils.isEmpty(keyword)) {
			String upperKeyword = selection.toUpperCase(Locale.ROOT);
			StringBuilder fullMatchBuilder = StringUtils.obtainBuilder();
			StringBuilder orStatementBuilder = StringUtils.obtainBuilder();
			// The sort_key pattern puts a wildcard before and after every character, so "AB"
			// becomes %A%B% and matches keys holding those letters in order with anything between
			// them.
			fullMatchBuilder.append('%');
			for (int i = 0, length = upperKeyword.length(); i < length; i++) {
				char ch = upperKeyword.charAt(i);
				// 跳过单引号，防止注入
				if (ch != '\'') {
					fullMatchBuilder.append(ch);
					fullMatchBuilder.append('%');
				}
			}
			// This quote closes the sort_key literal, which is opened further down.
			fullMatchBuilder.append('\'');
			// The phone number match is allowed only for rows whose sys_id is above -1, which the
			// queries below set from a joined contact.
			orStatementBuilder.append(" ((sys_id>-1 AND ");
			orStatementBuilder.append("phone_number");
			orStatementBuilder.append(" LIKE '%");
			// Here quotes are doubled, not skipped, so "a'b" searches phone numbers for A''B while
			// its sort_key pattern is %A%B%.
			orStatementBuilder.append(upperKeyword.replace("'", "''"));
			orStatementBuilder.append("%') OR ");
			orStatementBuilder.append("sort_key");
			orStatementBuilder.append(" LIKE '");
			orStatementBuilder.append(fullMatchBuilder);
			orStatementBuilder.append(')');
			// For "ab" the result is " ((sys_id>-1 AND phone_number LIKE '%AB%') OR sort_key LIKE
			// '%A%B%')".
			selection = orStatementBuilder.toString();
			StringUtils.recycleBuilder(fullMatchBuilder);
			StringUtils.recycleBuilder(orStatementBuilder);
		}
		return selection;
	}
	
	/**
	 * Returns the members of a session whose ids are above 10000 first, sorted, followed by
	 * members whose ids are below 10000, sorted separately.
	 */
	public static Cursor queryMembers(String sessionKey, CharSequence keyword) {
		int userId = LoginSession.getInstance().getUserId();
		String selection = buildKeywordSelection(keyword);
		// The inner query computes sys_id and sort_key, and wrapping it in SELECT * lets the outer
		// WHERE and the keyword filter use those aliases. Display name and sort key prefer a
		// non-empty friend remark, then a contact name, then the stored name. The logged-in user
		// is left out, and the constant _id column is there because Android's CursorAdapter
		// requires one.
		String sql = String.format(Locale.US, "SELECT * FROM (" +
                "SELECT a.user_id, " +
                "CASE WHEN IFNULL(LENGTH(b.remark),0) > 0 THEN b.remark " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE a.name END AS name, " +
                "a.phone_number, " +
                "IFNULL(c.sys_id, -1) AS sys_id, " +
                "IFNULL(b.online_status, 0) AS os, " +
                "IFNULL(b.net_status, -1) AS ns, " +
                "CASE WHEN IFNULL(LENGTH(b.remark),0) > 0 THEN b.sort_key " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.sort_key ELSE a.sort_key END AS sort_key, " +
                "0 AS _id " +
                "FROM " +
                "MeetingLogMember a " +
                "LEFT JOIN TFriend b ON a.user_id = b.user_id " +
                "LEFT JOIN TPNContact c ON a.phone_number = c.phone_number AND c.type > 0 " +
                "WHERE session_key = ? AND a.user_id > 10000" +
                ") " +
                "WHERE user_id <> %d %s " +
                "ORDER BY sort_key", userId, !StringUtils.isBlank(selection) ? "AND " + selection : "");
		Cursor socialCursor = ProviderClient.queryRawSql(sql, new String[] { sessionKey });
		
		// These rows get user_id 0, os 0 and ns -1. Their sort key is the contact's key prefixed
		// with character U+007F; with no matching contact it is NULL, so the keyword filter can
		// match such rows on neither branch.
		String normalSql = String.format("SELECT * FROM (SELECT 0 as user_id, a.name, a.phone_number, IFNULL(b.sys_id, -1) AS sys_id, 0 AS os, -1 AS ns, '\u007f'||b.sort_key AS sort_key, 0 AS _id" +
								" FROM MeetingLogMember a LEFT JOIN TPNContact b ON a.phone_number = b.phone_number AND b.type > 0" +
								" WHERE session_key = ? AND a.user_id < 10000) %s ORDER BY sort_key", !StringUtils.isBlank(selection) ? "WHERE " + selection : "");
		Cursor normalCursor = ProviderClient.queryRawSql(normalSql, new String[] { sessionKey });
		
		// MergeCursor returns all rows of the first cursor, then all of the second; a null cursor
		// is dropped, and both null gives null.
		if (socialCursor != null && normalCursor != null) {
			return new MergeCursor(new Cursor[] { socialCursor, normalCursor });
		} else if (socialCursor != null) {
			return socialCursor;
		} else {			
			return normalCursor;
		}
	}
	
	public static Cursor queryMemberList(String sessionKey){
		// user_id resolves to the contact's id if above 0, else the member's own id if above
		// 10000, else 0; cid is the contact's sys_id, or -1 with no contact.
		String sql = "SELECT session_key, a.name, CASE WHEN ifnull(b.user_id,0) > 0 THEN b.user_id WHEN a.user_id > 10000 THEN a.user_id ELSE 0 END as user_id ,"
				+ " a.phone_number, a.sort_key, IFNULL(b.sys_id, -1) AS cid FROM MeetingLogMember a "
				+ "LEFT JOIN TPNContact b ON a.phone_number = b.phone_number AND b.type > 0 "
				+ "WHERE session_key = ?";
		return ProviderClient.queryRawSql(sql, new String[] { sessionKey });
	}
	
	public static Cursor queryMemberListLimited(String sessionKey){
		String sql = "SELECT session_key, a.name, CASE WHEN ifnull(b.user_id,0) > 0 THEN b.user_id WHEN a.user_id > 10000 THEN a.user_id ELSE 0 END as user_id ,"
				+ " a.phone_number, a.sort_key, IFNULL(b.sys_id, -1) AS cid FROM MeetingLogMember a "
				+ "LEFT JOIN TPNContact b ON a.phone_number = b.phone_number AND b.type > 0 "
				+ "WHERE session_key = ? limit 4";
		// Same columns as queryMemberList, with LIMIT 4 capping the result at four rows.
		return ProviderClient.queryRawSql(sql, new String[] { sessionKey });
	}
	
	public static void deleteBySessionKey(String sessionKey) {
		delete("session_key=?", new String[] { sessionKey });
	}
}
