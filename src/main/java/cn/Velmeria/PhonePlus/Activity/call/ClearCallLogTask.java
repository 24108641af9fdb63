/*
 * Background task that removes a call log entry's records and marks the fragment busy, setting
 * hasPendingCall before the work and clearing it once the result arrives. With a session key,
 * every call log row and meeting member row for that key is deleted. Without one, a CallLogDao
 * method is chosen by which of user id and phone number the entry has.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ClearCallLogTask extends WeakAsyncTask<CallFragment, Void, Void, Void> {
	final CallFragment fragment;
	final CallLog callLog;

	ClearCallLogTask(CallFragment fragment, CallFragment pointer, CallLog log) {
		super(pointer);
		this.fragment = fragment;
		callLog = log;
	}

	@Override
	protected void onStart(CallFragment pointer) {
		markFragmentBusy(pointer);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteCallLog(params);
	}

	@Override
	protected void onResult(CallFragment pointer, Void result) {
		markFragmentIdle(pointer, result);
	}

	protected void markFragmentBusy(CallFragment pointer) {
		// pointer may be null, and then the flag is left alone.
		if (pointer != null) {
			pointer.hasPendingCall = true;
		}
	}

	protected Void deleteCallLog(Void... params) {
		if (!StringUtils.isBlank(callLog.getSessionKey())) {
			String[] selectionArgs = {callLog.getSessionKey()};
			CallLogDao.deleteCallLogs("session_key=?", selectionArgs);
			MeetingLogMemberTable.delete("session_key=?", selectionArgs);
		} else if (callLog.getUserId() > 0 && !StringUtils.isBlank(callLog.getTel())) {
			CallLogDao.hasCallLogForTelOrUser(callLog.getUserId(), callLog.getTel());
		} else if (callLog.getUserId() > 0) {
			CallLogDao.hasCallLogForUser(callLog.getUserId());
		} else if (!StringUtils.isBlank(callLog.getTel())) {
			CallLogDao.hasCallLogForTel(callLog.getTel());
		}

		return null;
	}

	protected void markFragmentIdle(CallFragment pointer, Void arg) {
		if (pointer != null) {
			pointer.hasPendingCall = false;
		}
	}
}
