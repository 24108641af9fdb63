/*
 * Stores CounterState records in the MessageReadNotification provider table for the logged-in
 * user. Inserts go through ProviderClient.replaceRow with the base URI and user id, while deletes
 * and queries go through ContentResolver on a URI cached per user. toContentValues and
 * cursorToNotification use the same field-to-column pairing, so a stored record reads back with
 * the same values. queryAll reads every row with the columns projection and turns it into a list.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.CounterState;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public final class MessageReadNotificationTable {

	private static int cachedUserId;
	private static Uri cachedUri;
	/**
	 * Also serves as the lock guarding cachedUserId and cachedUri.
	 */
	private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/MessageReadNotification");

	/**
	 * Order matches cursorToNotification: index 0 is user_id, 1 is seq_id, 2 is sms_id.
	 */
	public static final String[] columns = new String[] { "user_id", "seq_id", "sms_id", };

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

	public static ContentValues toContentValues(CounterState counterState) {
		ContentValues values;
		if (counterState == null) {
			values = new ContentValues(0);
		} else {
			values = new ContentValues(3);
			// count goes to user_id, index to seq_id and lastTime to sms_id; cursorToNotification
			// reads them back in that same pairing.
			values.put("user_id", counterState.getCount());
			values.put("seq_id", counterState.getIndex());
			values.put("sms_id", counterState.getLastTime());
		}

		return values;
	}

	/**
	 * The cursor must already be on a row and use the columns order.
	 */
	public static CounterState cursorToNotification(Cursor cursor) {
		CounterState counterState = new CounterState();
		counterState.setCount(cursor.getInt(0));
		counterState.setIndex(cursor.getInt(1));
		counterState.setLastTime(cursor.getLong(2));

		return counterState;
	}

	public static List<CounterState> readNotifications(Cursor cursor, boolean autoClose) {
		// The cursor must be non-null; a cursor already moved past its start skips the earlier
		// rows.
		List<CounterState> messageNotifications = new ArrayList<CounterState>(cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				messageNotifications.add(cursorToNotification(cursor));
			}
		} finally {
			// With autoClose false the caller must close the cursor.
			if (autoClose) {
				CursorUtils.closeQuietly(cursor);
			}
		}
		return messageNotifications;
	}
    
    public static long insert(CounterState messageNotification) {
        ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
        int userId = LoginSession.getInstance().getUserId();
        // Uses the base URI plus explicit user id, not the cached current-user URI.
        return ProviderClient.replaceRow(contentResolver, baseUri, userId, "MessageReadNotification", toContentValues(messageNotification));
    }
	
	public static int delete(String where, String[] selectionArgs) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.delete(getCurrentUserUri(), where, selectionArgs);
	}

	public static Cursor query(String[] projection, String where, String[] selectionArgs, String sortOrder) {
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.query(getCurrentUserUri(), projection, where, selectionArgs, sortOrder);
	}

	/**
	 * 获取当前用户的全部消息回执
	 * 
	 * @return 消息回执列表
	 */
	public static List<CounterState> queryAll() {
		Cursor cursor = query(columns, null, null, null);
		// A null cursor gives an empty list rather than null.
		if (cursor == null) {
			return new ArrayList<CounterState>(0);
		}
		return readNotifications(cursor, true);
	}
}
