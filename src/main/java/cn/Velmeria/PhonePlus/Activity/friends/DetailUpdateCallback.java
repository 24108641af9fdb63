package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/** Pool task of {@link FriendDetailAct} on 2020/2021: rereads the friend row and rebinds the page. */
class DetailUpdateCallback implements Runnable {
    final FriendDetailAct activity;

    DetailUpdateCallback(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Friend row = FriendDb.getFriend(activity.userId);
        if (row == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.friend = row.clone();
                activity.userDetail = row;
                activity.bindUserDetail(row);
            }
        });
    }
}
