package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/** Pool task of {@link FriendDetailAct} when the server token differs: stores the newer detail of a friend. */
class UserDetailSyncTask implements Runnable {
    final FriendDetailAct activity;
    final int userId;

    UserDetailSyncTask(FriendDetailAct outer, FriendDetailAct activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        UserDetail detail = activity.userDetail;
        if (detail != null && detail.getUserId() == userId && activity.isFriend) {
            FriendDb.updateUserDetail(detail);
        }
    }
}
