/*
 * Runnable that marks every new-friend record as read in NewFriendTable. Only after that update
 * returns does it send message 2059 through HandlerManager.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

class NewFriendsClearTask implements Runnable {
    final NewFriendsAct newFriendsAct;

    NewFriendsClearTask(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void run() {
        NewFriendTable.markAllAsRead();
        HandlerManager.getInstance().sendEmptyMessage(2059);
    }
}
