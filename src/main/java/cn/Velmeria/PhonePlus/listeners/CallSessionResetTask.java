/*
 * Detaches call-log rows from a session room. If any row has the room id, every such row gets room
 * id 0, direction -1, duration 0 and creator 0.
 */
package cn.Velmeria.PhonePlus.listeners;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

class CallSessionResetTask extends WeakAsyncTask {
	final int roomId;

	CallSessionResetTask(int sessionRoomId) {
		super();
		this.roomId = sessionRoomId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return resetSessionRecord((Void[]) params);
	}

	/**
	 * doInBackground forwards here, and ServiceMessageHandler also calls it directly with an empty
	 * array.
	 */
	protected Void resetSessionRecord(Void[] params) {
		if (CallLogDao.hasSessionRoom(this.roomId)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("session_room_id", Integer.valueOf(0));
			contentValues.put("direction", Integer.valueOf(-1));
			contentValues.put("duration", Integer.valueOf(0));
			contentValues.put("session_creator_id", Integer.valueOf(0));
			CallLogDao.updateCallLogs(contentValues, "session_room_id=?", new String[] { String.valueOf(this.roomId) });
		}
		return null;
	}
}
