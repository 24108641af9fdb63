/*
 * Background task that renames a meeting's call log rows. params[0] is the session key and
 * params[1] the new name, so it needs at least two strings.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

class RenameMeetingTask extends WeakAsyncTask<Void, String, Void, Void> {
	final MeetingRecordActivity activity;

	RenameMeetingTask(MeetingRecordActivity act) {
		super();
		activity = act;
	}

	@Override
	protected Void doInBackground(String... params) {
		return renameSession(params);
	}

	protected Void renameSession(String... params) {
		// Only the name column changes, on every row with that session key.
		final ContentValues values = new ContentValues(1);
		values.put("name", params[1]);
		CallLogDao.updateCallLogs(values, "session_key=?", new String[] { params[0] });
		return null;
	}
}
