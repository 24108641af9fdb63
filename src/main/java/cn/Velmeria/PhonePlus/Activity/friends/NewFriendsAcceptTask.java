/*
 * Reads the new-friend row at NewFriendsAct's current cursor position and deletes that user's
 * new-friend records. It then removes the user's cached profile and sends message 2122 through
 * HandlerManager.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

class NewFriendsAcceptTask implements Runnable {
    final NewFriendsAct newFriendsAct;

    NewFriendsAcceptTask(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void run() {
        // The shared cursor must already sit on the wanted row, because this task never moves it.
        NewFriend newFriend = NewFriendTable.readNewFriendByColumnName(this.newFriendsAct.cursor);
        int toId = newFriend.getUserId();
        NewFriendTable.deleteNewFriendForUser(toId);
        CacheManager.getInstance().getProfileCache().remove(Integer.valueOf(toId));
        HandlerManager.getInstance().sendEmptyMessage(2122);
    }
}
