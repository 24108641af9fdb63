/*
 * Ties one friend record to one FriendSyncTask. A successful detail lookup passes the friend and
 * its detail to the task's mergeFriend, and a failed lookup does nothing.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.model.UserDetail;

class FriendDetailCallback implements UserDetailListener {

    final FriendTemp friend;
    final FriendSyncTask owner;

    FriendDetailCallback(FriendSyncTask task, FriendTemp friend) {
        this.owner = task;
        this.friend = friend;
    }

    @Override
    public void onUserDetail(int sessionState, UserDetail detail) {
        owner.mergeFriend(friend, detail);
    }

    @Override
    public void onUserDetailFailed(int sessionState, PesUserDetailManager.EOnGetUserDetail state) {
    }

}
