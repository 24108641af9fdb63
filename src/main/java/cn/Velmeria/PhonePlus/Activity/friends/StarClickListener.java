package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

/**
 * Star button of {@link FriendDetailAct}: stars or unstars the friend. Friends met outside the
 * phone book have no contact id, so the user id stands in for it (as ToggleStarTask does).
 */
class StarClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    StarClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.friend == null) {
            return;
        }
        final boolean starred = activity.friend.getStarInsertTime() != 0;
        final int userId = activity.userId;
        activity.friend.setStarInsertTime(starred ? 0 : TimeUtils.getServerTime());
        activity.starButton.setBackgroundResource(starred
                ? DrawableResources.ic_friend_detail_star_normal : DrawableResources.ic_friend_detail_star_press);
        ThreadPoolManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                if (starred) {
                    StarFriendTable.deleteByContactId(userId);
                } else {
                    StarFriendTable.addFriend(userId, userId);
                }
            }
        });
    }
}
