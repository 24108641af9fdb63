/*
 * Runnable that refreshes a user's stored profile: it drops the cached avatar for userId, writes
 * userDetail into FriendDb, then sends a user detail update with a null tag.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

class DeleteContactRunnable implements Runnable {
    final UserDetail userDetail;
    final int userId;
    final ContactDetailActivity activity;

    DeleteContactRunnable(ContactDetailActivity activity, int userId, UserDetail detail) {
        this.activity = activity;
        this.userId = userId;
        this.userDetail = detail;
    }

    @Override
    public void run() {
        // The cache is cleared first so later avatar loads do not reuse the old image.
        AvatarImageLoader.clearAvatarCache(userId);
        FriendDb.updateUserDetail(userDetail);
        UserDetailManager.sendUserDetailUpdateWithTag(userDetail, null);
    }
}
