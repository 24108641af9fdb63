/*
 * Maps MasterInfo objects to and from rows of the TMasterInfo provider table, scoped to the
 * logged-in user. Reads, updates and deletes go through ContentResolver on a per-user URI from
 * getCurrentUserUri, while inserts go through ProviderClient.replaceRow with the base URI, the
 * user id and the table name. queryMasterInfo reads with the fixed columns projection, so
 * cursorToMasterInfo can read values by position.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public final class MasterInfoTable {

	/**
	 * Per-user URI cache shared by all callers, read and written only inside the lock on baseUri.
	 */
	private static int cachedUserId;
	private static Uri cachedUri;
	private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TMasterInfo");

	/**
	 * Order matters: cursorToMasterInfo reads indices 0 to 3 in exactly this order.
	 */
	public static final String[] columns = new String[] { "user_id", "phone_number", "email", "assist" };

	public static Uri getCurrentUserUri() {
		LoginSession loginSession = LoginSession.getInstance();
		int userId = loginSession.getUserId();
        // The user id is read before taking the lock, so the cached URI always matches the id seen
        // on entry to this call.
        synchronized (baseUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
	}

	public static ContentValues toContentValues(MasterInfo masterInfo) {
		ContentValues values;
		// A null object gives empty values rather than an exception.
		if (masterInfo == null) {
			values = new ContentValues(0);
		} else {
			values = new ContentValues(4);
			values.put("user_id", masterInfo.getUserId());
			values.put("phone_number", masterInfo.getPhoneNumber());
			values.put("email", masterInfo.getEmail());
			values.put("assist", masterInfo.getAssist());
		}

		return values;
	}

	/**
	 * Assumes the cursor is already positioned on a row and its columns follow the columns array
	 * order.
	 */
	public static MasterInfo cursorToMasterInfo(Cursor cursor) {
		MasterInfo masterInfo = new MasterInfo();
		masterInfo.setUserId(cursor.getInt(0));
		masterInfo.setPhoneNumber(cursor.getString(1));
		masterInfo.setEmail(cursor.getString(2));
		masterInfo.setAssist(cursor.getString(3));

		return masterInfo;
	}

	/**
	 * 向SQLiteProvider写入一行数据
	 * 
	 * @param masterInfo
	 *            要插入的数据
	 */
	public static long insertMasterInfo(MasterInfo masterInfo) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		int userId = LoginSession.getInstance().getUserId();
		// Uses the base URI plus an explicit user id instead of the cached current-user URI.
		return ProviderClient.replaceRow(contentResolver, baseUri, userId, "TMasterInfo", toContentValues(masterInfo));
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
	
	public static MasterInfo queryMasterInfo(String where, String[] selectionArgs){
		MasterInfo masterInfo = null;
		Cursor cursor = query(columns, where, selectionArgs, null);

		if (cursor != null) {
			try {
				// Only the first matching row is read; the result is null when the cursor is null
				// or empty.
				if (cursor.moveToNext()) {
					masterInfo = cursorToMasterInfo(cursor);
				}
			} finally {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return masterInfo;
	}
	
	/**
	 * Unlike getCurrentUserUri, this builds a fresh URI for any user each call and touches no
	 * cache.
	 */
	public static Uri getUserUri(int userId) {
		return ContentUris.withAppendedId(baseUri, userId);
	}
	
	public static MasterInfo queryByUserId(int userId) {		
		// The id is concatenated into the where clause, e.g. 7 gives "user_id = 7" with no
		// selection args.
		return queryMasterInfo("user_id = " + userId, null);
	}

	public static int updateByUserId(MasterInfo masterInfo) {		
		// Every column, user_id included, is overwritten on the row matching the object's own user
		// id.
		return update(toContentValues(masterInfo), "user_id = " + masterInfo.getUserId(), null);
	}

	public static boolean deleteByUserId(int userId) {		
		// True when at least one row was removed.
		return delete("user_id = " + userId, null) > 0;
	}
}
