package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class FriendRemarkTask implements Runnable {
	final PNFriendStateListener listener;
	final int userId;
	final String remark;

	FriendRemarkTask(PNFriendStateListener fromTypePhonenumber, int i, String s) {
		listener = fromTypePhonenumber;
		userId = i;
		remark = s;
	}

    @Override
    public void run() {
        // Event 5 is sent only when saveNewFriend reports the entry stored, stamped with the
        // current server time.
        if (FriendCacheManager.addNewFriend(userId, remark, PushManager.getInstance().getServerTime())) {
            PushEventDispatcher.getInstance().sendEvent(5);
        }
    }
}
