/*
 * Saves an updated user detail in a fixed order: it clears the user's cached avatar, writes the
 * detail to FriendDb, then sends the update tagged with the list position.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/**
 * 保存用户信息操作
 * 
 */
class UserDetailSaveTask implements Runnable {
	final SpaceAct activity;
	final int userId;
	final UserDetail detail;
	final int position;

	UserDetailSaveTask(SpaceAct activity, int userId, UserDetail detail, int position) {
		this.activity = activity;
		this.userId = userId;
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void run() {
		// Clearing first means the cached avatar is already gone by the time the update is
		// announced.
		AvatarImageLoader.clearAvatarCache(userId);
		FriendDb.updateUserDetail(detail);
		UserDetailManager.sendUserDetailUpdateWithTag(detail, position);
	}
}
