package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.UserDetail;

/** Pool task of {@link FriendDetailAct} after a server detail arrives: binds it on the UI thread. */
class DetailRefreshTask implements Runnable {
    final FriendDetailAct activity;

    DetailRefreshTask(FriendDetailAct outer, FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final UserDetail detail = activity.userDetail;
        if (detail == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.bindUserDetail(detail);
                }
            }
        });
    }
}
