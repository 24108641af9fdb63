/*
 * Loads the logged-in user's UserHoney record in the background, then sends the invites the screen
 * has gathered. The reference given to the constructor is an Integer, not the activity. onResult
 * sends nothing when that Integer is null or zero, or when UiHelper.canUseHoney rejects the
 * activity.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.utils.UiHelper;

class UserHoneyLoadTask extends WeakAsyncTask<Integer, Void, Void, UserHoney> {
	final ChatroomInviteMemberActEx activity;

	UserHoneyLoadTask(ChatroomInviteMemberActEx activity, Integer owner) {
		super(owner);
		this.activity = activity;
	}

	protected UserHoney loadUserHoney(Void... params) {
		return UserHoneyDao.findByUserId(LoginSession.getInstance().getMasterInfo().getUserId());
	}

	protected void onUserHoneyLoaded(Integer number, UserHoney userHoney) {
		if (number == null || number == 0 || !UiHelper.canUseHoney(activity)) {
			return;
		}

		// The non-friend ids, selected user ids and phone invites are read from the activity when
		// the result arrives, not when the task started.
		activity.sendInvites(activity.nonFriendUserIds, activity.selectedUserIds,
				activity.phoneInvites);
	}

	@Override
	protected UserHoney doInBackground(Void... params) {
		return loadUserHoney(params);
	}

	@Override
	protected void onResult(Integer reference, UserHoney userHoney) {
		onUserHoneyLoaded(reference, userHoney);
	}
}
