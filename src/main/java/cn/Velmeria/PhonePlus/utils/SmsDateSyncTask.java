/*
 * Finds the newest message date across the SMS inbox and sent folders and stores it in the last
 * logged-in user's preferences. The stored value is only ever raised.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

final class SmsDateSyncTask extends WeakAsyncTask {

	@Override
	protected Object doInBackground(Object[] params) {
		return doSync((Void[]) params);
	}

	/**
	 * When invoked directly, as startSync does, this runs on the calling thread.
	 */
	protected Void doSync(Void... params) {
		final ContentResolver resolver = PNApplication.getAppContext()
				.getContentResolver();
		
		// query max valid time of received sms.
		long validDate = 0L;
		// The limit is appended to the sort order so only the newest row comes back; a null cursor
		// leaves that folder out.
		Cursor cursor = resolver.query(SmsUtils.INBOX_URI, new String[] { "date" },
				null, null, "date DESC limit 1");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					validDate = cursor.getLong(0);
				}
			} finally {
				cursor.close();
			}
		}
		
		cursor = resolver.query(SmsUtils.SENT_URI, new String[] { "date" },
				null, null, "date DESC limit 1");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					long date = cursor.getLong(0);
					validDate = Math.max(date, validDate);
				}
			} finally {
				cursor.close();
			}
		}
		
		final int userID = LoginSession.getLastLoginUserId();
		SharedPreferences prefs = SharedPrefsProvider.getPrefs(userID);
		// Writing only larger values keeps the saved date from moving backwards.
		if (validDate > prefs.getLong("SDKEY_CALL_VALID_DATE2", 0)) {
			prefs.edit().putLong("SDKEY_CALL_VALID_DATE2", validDate)
					.apply();
		}
		
		return null;
	}

}
