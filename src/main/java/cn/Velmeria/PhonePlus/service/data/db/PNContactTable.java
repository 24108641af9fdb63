/*
 * Maps PNContact objects to and from rows of the TPNContact table and runs the reads and writes on
 * it. Most calls use a per-user content URI that is cached the same way as in NewFriendTable. A
 * few queries run raw SQL through ProviderClient to group, union or filter contacts. Saving goes
 * through saveContactsOfType, which derives each contact's sort and T9 keys and its type, then
 * bulk-inserts the list. Later calls attach app user ids to the stored rows by phone number or
 * clear them again.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PNContactTable {
	public static final Uri contentUri = Uri
			.parse("content://cn.velmeria.phoneplus/TPNContact");

	/**
	 * readContact reads columns 0 to 7 by position, so this order must match its getters. The
	 * constant `_id` column gives every row an `_id` of 0.
	 */
	public static final String[] projection = new String[] { "phone_number",
			"type", "sys_id", "name", "user_id", "pid", "sort_key", "t9_key",
			"0 AS _id" };

	private static int cachedUserId;
	private static Uri cachedUri;

	/**
	 * Rebuilds the cached URI only when the logged-in user id changes. The null check covers a
	 * first call for user 0, since cachedUserId starts at 0.
	 */
	public static Uri getUserContentUri() {
		final int userId = LoginSession.getInstance().getUserId();
		synchronized (contentUri) {
			if (userId != cachedUserId || cachedUri == null) {
				cachedUserId = userId;
				cachedUri = ContentUris.withAppendedId(contentUri, userId);
			}
			return cachedUri;
		}
	}

	/**
	 * A null contact yields empty values. The capacity of 8 matches the eight data columns.
	 */
	public static ContentValues toContentValues(PNContact contact) {
		final ContentValues values;
		if (contact == null) {
			values = new ContentValues(0);
		} else {
			values = new ContentValues(8);
			values.put("phone_number", contact.getPhoneNumber());
			values.put("type", contact.getType());
			values.put("sys_id", contact.getSysId());
			values.put("name", contact.getName());
			values.put("user_id", contact.getUserId());
			values.put("pid", contact.getPid());
			values.put("sort_key", contact.getSortKey());
			values.put("t9_key", contact.getT9Key());
		}
		return values;
	}

	public static PNContact readContact(Cursor cursor) {
		final PNContact contact = new PNContact();
		contact.setPhoneNumber(cursor.getString(0));
		contact.setType(cursor.getInt(1));
		contact.setSysId(cursor.getInt(2));
		contact.setName(cursor.getString(3));
		contact.setUserId(cursor.getInt(4));
		contact.setPid(cursor.getInt(5));
		contact.setSortKey(cursor.getString(6));
		contact.setT9Key(cursor.getString(7));
		return contact;
	}

	public static List<PNContact> readContactListAndClose(Cursor cursor) {
		return readContactList(cursor, true);
	}

	/**
	 * The list is presized from getCount. The cursor is closed in the finally block only when
	 * `close` is true.
	 */
	public static List<PNContact> readContactList(Cursor cursor, boolean close) {
		final List<PNContact> result = new ArrayList<PNContact>(
				cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				result.add(readContact(cursor));
			}
		} finally {
			if (close) {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return result;
	}

	/**
	 * An empty list returns 0 without touching the resolver. Otherwise every contact is converted
	 * in list order, and the result is the row count the provider reports.
	 */
	public static int bulkInsertContacts(List<PNContact> contactList) {
		final int count = contactList.size();
		int result = 0;
		if (count != 0) {
			final ContentResolver resolver = PNApplication.getAppContext()
					.getContentResolver();
			final ContentValues[] valueses = new ContentValues[count];
			for (int i = 0; i < count; ++i) {
				valueses[i] = toContentValues(contactList.get(i));
			}

			result = resolver.bulkInsert(getUserContentUri(), valueses);
		}
		return result;
	}

	public static int deleteContacts(String selection, String[] selectionArgs) {
		return PNApplication.getAppContext().getContentResolver()
				.delete(getUserContentUri(), selection, selectionArgs);
	}

	public static int updateContacts(ContentValues values, String selection,
			String[] selectionArgs) {
		return PNApplication.getAppContext().getContentResolver()
				.update(getUserContentUri(), values, selection, selectionArgs);
	}

	public static Cursor queryContacts(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return PNApplication.getAppContext().getContentResolver()
				.query(getUserContentUri(), projection, selection,
						selectionArgs, sortOrder);
	}

	/**
	 * Returns the first matching row or null; the cursor is closed either way.
	 */
	public static PNContact queryContact(String selection, String[] selectionArgs) {
		PNContact result = null;
		final Cursor cursor = queryContacts(projection, selection,
				selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					result = readContact(cursor);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return result;
	}

	/**
	 * Takes the last character of each type-0 phone_number in the inner query. Grouping on the
	 * constant ID folds them into one row, and GROUP_CONCAT joins them with commas that REPLACE
	 * then strips. For example, numbers ending in 1 and 5 give "15". With no rows, or on any
	 * exception, the result is "".
	 */
	public static String queryPhoneNumberLastDigits() {
		String phoneLastDigit = "";
		Cursor c = null;
		StringBuilder sql = new StringBuilder();
		try {
			sql.append("SELECT REPLACE(GROUP_CONCAT(E.PHONE_NUM),',','')");
			sql.append("FROM ( ");
			sql.append("SELECT 1 AS ID,SUBSTR(phone_number,LENGTH(phone_number),1) AS PHONE_NUM ");
			sql.append("FROM TPNContact");
			sql.append(" where type = 0");
			sql.append(" ORDER BY phone_number) E ");
			sql.append("GROUP BY ID ");
			c = ProviderClient.queryRawSql(sql.toString(), null);
			if (c != null && c.getCount() > 0 && c.moveToFirst()) {
				phoneLastDigit = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			CursorUtils.closeQuietly(c);
		}
		return phoneLastDigit;
	}

	/**
	 * The inner query keeps one row per name, phone_number and type among types 0 and 1. The outer
	 * query keeps only name and number pairs left with a single row. For example, "Ann"/123 stored
	 * as both type 0 and type 1 is dropped, while "Bob"/456 stored twice as type 0 is kept once.
	 */
	public static Cursor queryUniqueContacts() {
		StringBuilder strSql = new StringBuilder();
		strSql.append("select * from ");
		strSql.append("( SELECT * FROM TPNContact where type=0 OR type=1 group by name,phone_number,type ) e ");
		strSql.append("group by e.name,e.phone_number having count(1) = 1  ");
		strSql.append("ORDER BY phone_number");

		return ProviderClient.queryRawSql(strSql.toString(), null);
	}

	/**
	 * Returns null for a null cursor, and also when any row fails to read, discarding the rows
	 * read so far. The cursor is not closed here.
	 */
	public static List<PNContact> readContactListSafely(Cursor cursor) {
		List<PNContact> list = null;
		if (cursor != null) {
			list = new ArrayList<PNContact>();
			try {
				while (cursor.moveToNext()) {
					PNContact contact = readContact(cursor);
					list.add(contact);
				}
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list;
	}

	/**
	 * The leading % makes this a suffix match, so "1234" also matches "+861381234". The name comes
	 * from the first matching row; null means no match.
	 */
	public static String queryNameByPhoneNumber(String phoneNumber) {
		String name = null;
		String where = "phone_number LIKE ?";
		Cursor cursor = queryContacts(PNContactTable.projection, where, new String[] { "%" + phoneNumber }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					PNContact contact = PNContactTable.readContact(cursor);
					name = contact.getName();
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return name;
	}

	/**
	 * With removeOldContacts set, every row under the user URI is deleted, not only rows of this
	 * type. The passed contacts are modified in place before the insert. The result is always true
	 * and ignores the inserted count.
	 */
	public static boolean saveContactsOfType(List<PNContact> contactList, boolean removeOldContacts, int type) {
		if (removeOldContacts) {
			// 删除所有联系人
			deleteContacts(null, null);
		}
		for (PNContact contact : contactList) {
			contact.setSortKey(StringUtils.getIndexKey(contact.getName()));
			contact.setT9Key(CallLogT9Helper.toT9Key(contact.getName()));
			contact.setType(type);
		}
		bulkInsertContacts(contactList);
		return true;
	}

	public static boolean bindContactToUser(int userId, int pid, String phoneNumber) {
		final ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("pid", pid);

		// Sets user_id and pid only on rows with exactly this phone number whose pid is not 1. The
		// result is true if any row changed.
		return updateContacts(values, "phone_number = ? and pid <> 1", new String[] { phoneNumber }) > 0;
	}

	/**
	 * Returns type-1 contacts that have a user_id above 0 first, then those with user_id 0, each
	 * part sorted by sort_key in its subquery. Rows with a negative user_id fall in neither part.
	 * A null cursor gives an empty list. The cast relies on readContactList building an ArrayList.
	 */
	public static ArrayList<PNContact> queryOrderedContacts() {
		final StringBuilder sb = new StringBuilder();
		sb.append("select a.* from ");
		sb.append("(select * from ");
		sb.append("TPNContact where user_id > 0 and type = 1 order by sort_key) a ");
		sb.append("union all ");
		sb.append("select b.* from ");
		sb.append("(select * from ");
		sb.append("TPNContact where user_id = 0  and type = 1 order by sort_key) b");

		final Cursor cursor = ProviderClient.queryRawSql(sb.toString(), null);
		return cursor == null ? new ArrayList<PNContact>(0) : (ArrayList<PNContact>) readContactListAndClose(cursor);
	}

	/**
	 * Returns the first row with this user_id and pid 1, or null.
	 */
	public static PNContact queryContactByUserId(int userId) {
		return queryContact("user_id = ? AND pid = ?",
				new String[] {
						String.valueOf(userId),
						String.valueOf(1)
				});
	}

	/**
	 * Returns -1 when there is no cursor or no matching row.
	 */
	public static int querySysIdByUserId(int userId) {
		int sysId = -1;
		String userIdString = String.valueOf(userId);
		String personalType = String.valueOf(1);
		final String[] selectionAgrs = new String[] {
				userIdString, personalType
		};
		final Cursor cursor = queryContacts(new String[] {
				"sys_id"
		}, "user_id = ? AND pid = ?", selectionAgrs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					sysId = cursor.getInt(0);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return sysId;
	}

	/**
	 * Matches the number as given or with "+86" prefixed, restricted to type above 0. For example,
	 * "13800000000" also matches "+8613800000000". Returns -1 when nothing matches.
	 */
	public static int querySysIdByPhoneNumber(String phoneNumber) {
		int sysId = -1;
		String number = phoneNumber;
		String number_86 = "+86" + phoneNumber;
		final String[] selectionAgrs = new String[] {
				number, number_86
		};
		final Cursor cursor = queryContacts(new String[] {
			"sys_id"
		}, "(phone_number = ? OR phone_number =?) AND type > 0", selectionAgrs,
				null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					sysId = cursor.getInt(0);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return sysId;
	}

	public static PNContact queryContactByPhoneNumber(String phoneNumber) {
		PNContact result = null;
		// A number without a leading "+" gets "+86" prefixed before the exact match, so "138..."
		// is looked up as "+86138...". A null phoneNumber throws here.
		final String strFlag = phoneNumber.startsWith("+") ? phoneNumber : "+86" + phoneNumber;
		final String[] selectionArgs = new String[] {
				String.valueOf(strFlag), String.valueOf(1)
		};
		final Cursor cursor = queryContacts(projection, "phone_number = ? and type = ?",
				selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					result = readContact(cursor);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return result;
	}

	// 按号码查询 type 为 1 的联系人
	public static PNContact queryTypeOneContactByPhone(String phone) {
		// Exact match on the number as given, with no "+86" added, unlike
		// queryContactByPhoneNumber.
		PNContact result = null;
		final String[] selectionArgs = new String[] {
			String.valueOf(1), String.valueOf(phone)
		};
		final Cursor cursor = queryContacts(projection, "type = ? AND phone_number = ?", selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					result = readContact(cursor);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return result;
	}

	/**
	 * Uses the same selection as queryTypeOneContactByPhone, but only checks whether any row
	 * exists.
	 */
	public static boolean existsContactByPhoneNumber(String phoneNumber) {
		final String[] selectionArgs = new String[] {
			String.valueOf(1), String.valueOf(phoneNumber)
		};
		final Cursor cursor = queryContacts(projection, "type = ? AND phone_number = ?", selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					return true;
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return false;
	}

	/**
	 * Resets user_id to 0 on every row that held this id, which moves those contacts into the
	 * second part of queryOrderedContacts.
	 */
	public static boolean clearUserId(int userId) {
		final ContentValues values = new ContentValues();
		values.put("user_id", 0);

		return updateContacts(values, "user_id = " + userId, null) > 0;
	}

	/**
	 * Unlike bindContactToUser, this has no pid filter and leaves pid unchanged.
	 */
	public static boolean setUserIdByPhoneNumber(int userId, String phoneNumber) {
		final ContentValues values = new ContentValues();
		values.put("user_id", userId);

		return updateContacts(values, "phone_number = ?", new String[] { phoneNumber }) > 0;
	}

	public static boolean deleteContactsOfType(int type) {
		// true when at least one row of this type was deleted.
		return deleteContacts("type = " + type, null) > 0;
	}

}
