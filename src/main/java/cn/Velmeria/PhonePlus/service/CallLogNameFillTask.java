/*
 * Runs on the thread pool after CallReportManager creates an outgoing call log. It resolves a
 * display name from the manager's user id, or otherwise from the contact table by the manager's
 * number, recording the user id found there. It then sets the sort key and inserts the log.
 * manager.userId and manager.tel are read when the task runs, not when it is created.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.ContactInfoQuery;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

class CallLogNameFillTask implements Runnable {

	final CallReportManager manager;
	final CallLog log;

	CallLogNameFillTask(CallReportManager manager, CallLog log) {
		this.manager = manager;
		this.log = log;
	}

	@Override
	public void run() {
		NameValues values = null;
		if (manager.userId > 0) {
			values = NameResolver.loadName(manager.userId);
		} else {
			Cursor cursor = ContactInfoQuery.queryContactByPhone(manager.tel);
			// Only the first matching row is used, and the cursor is closed whether or not it had
			// a row.
			if (cursor != null && cursor.moveToNext()) {
				values = new NameValues(cursor);
				int userIdIndex = cursor.getColumnIndex("user_id");
				if (userIdIndex != -1) {
					int userIdValue = cursor.getInt(userIdIndex);
					log.setUserId(userIdValue);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		
		String name = NameResolver.getDisplayName(values, false);
		// A blank resolved name keeps the name given to report, and the sort key is built from
		// whichever name remains.
		if (!StringUtils.isBlank(name)) {
			log.setName(name);
		}
		
		// 生成索引关键字
		String sortKey = StringUtils.getIndexKey(log.getName());
		log.setSortKey(sortKey);
		CallLogDao.insertCallLog(log);
	}

}
