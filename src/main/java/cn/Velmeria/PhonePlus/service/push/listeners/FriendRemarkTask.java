/*
 * Stores a user as a new friend with the given remark, stamped with the current server time, and
 * dispatches event 5 only when FriendCacheManager.addNewFriend reports that it added the entry.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class FriendRemarkTask implements Runnable {
	final PNFriendStateListener listener;
	final int userId;
	final String remark;

	FriendRemarkTask(PNFriendStateListener listener, int userId, String remark) {
		this.listener = listener;
		this.userId = userId;
		this.remark = remark;
	}

    @Override
    public void run() {
        if (FriendCacheManager.addNewFriend(userId, remark, PushManager.getInstance().getServerTime())) {
            PushEventDispatcher.getInstance().sendEvent(5);
        }
    }
}
