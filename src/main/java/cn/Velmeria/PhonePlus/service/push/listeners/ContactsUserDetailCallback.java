/*
 * Handles the full user detail fetched for a contact whose property entry asked for a refetch. It
 * rebinds or clears the phone-contact link for that user, saves the detail to the friend table and
 * sends message 1000051. Failures are ignored.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ContactsUserDetailCallback implements UserDetailListener {
	final ContactsPropertyTask task;

	ContactsUserDetailCallback(ContactsPropertyTask task) {
		this.task = task;
	}

	@Override
	public void onUserDetail(int userId, UserDetail detail) {
		// A blank tel clears the user id from phone contacts; otherwise the id is attached to the
		// contact with that number. Both branches use detail.getUserId(), not the userId argument.
		if (StringUtils.isBlank(detail.getTel())) {
			PNContactTable.clearUserId(detail.getUserId());
		} else {
			PNContactTable.setUserIdByPhoneNumber(detail.getUserId(), detail.getTel());
		}

		FriendDb.updateUserDetail(detail);
		PushManager.getInstance().sendMessage(1000051, null);
	}

	@Override
	public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail resultCode) {
	}
}
