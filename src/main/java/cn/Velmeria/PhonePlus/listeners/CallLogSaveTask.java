/*
 * Fills in a display name and phone number for a finished call's CallLog, then inserts it. The
 * name comes from the friend remark, then the contact entry, then a cached UserDetail. When none
 * gives a name, a UserDetailCallback is registered and the detail is requested, and that callback
 * finishes the save later.
 */
package cn.Velmeria.PhonePlus.listeners;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.FriendCache;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class CallLogSaveTask implements Runnable {
	/**
	 * Package-visible so UserDetailCallback can set the name on it after the detail arrives.
	 */
	final CallLog callLog;

	CallLogSaveTask(CallLog log) {
		this.callLog = log;
	}

	@Override
	public void run() {
		int userId = this.callLog.getUserId();
		Friend friend = FriendCache.getFriend(userId);
		if ((friend != null) && (!StringUtils.isBlank(friend.getRemark()))) {
			this.callLog.setName(friend.getRemark());
		}
		PNContact contact = PNContactTable.queryContactByUserId(userId);
		if (contact != null) {
			// The contact's number is taken even when the name already came from a friend remark.
			this.callLog.setTel(contact.getPhoneNumber());
			if (StringUtils.isBlank(this.callLog.getName())) {
				this.callLog.setName(contact.getName());
			}
		}
		if (!StringUtils.isBlank(this.callLog.getName())) {
			saveCallLog(this.callLog);
		} else {
			UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
			if (userDetail != null) {
				this.callLog.setName(userDetail.getName());
				saveCallLog(this.callLog);
			} else {
				// The callback is added before the request goes out, so a reply that is handled at
				// once still finds it.
				UserDetailManager.getInstance().addDetailCallback(this.callLog.getUserId(), new UserDetailCallback(this));
				UserDetailManager.getInstance().requestUserDetail(this.callLog.getUserId(), 0);
			}
		}
	}

	void saveCallLog(CallLog callLog) {
		// The sort key is derived from whatever name was finally resolved, so it is set just
		// before the insert.
		callLog.setSortKey(StringUtils.getIndexKey(callLog.getName()));
		CallLogDao.insertCallLog(callLog);
	}
}
