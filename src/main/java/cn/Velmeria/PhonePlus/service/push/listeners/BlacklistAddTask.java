/*
 * Handles one blacklist-add result on a worker thread. It restores the user through the friend
 * sync scheduler while the scheduler is paused, then drops the user from the new-friend cache and
 * from the listener's user data. It writes the result into the caller's bundle and sends it,
 * stores the token, sets the user's friends state to 1, and finally clears that user's messages.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;

class BlacklistAddTask implements Runnable {
	final PNFriendStateListener listener;
	final int userId;
	final Bundle bundle;
	final byte blacklistToken;

	BlacklistAddTask(PNFriendStateListener listener, int userId, Bundle bundle, byte blacklistToken) {
		this.listener = listener;
		this.userId = userId;
		this.bundle = bundle;
		this.blacklistToken = blacklistToken;
	}

	@Override
	public void run() {
		// The scheduler is stopped around restoreFriend so that no sync pass runs during the
		// restore. start is called whatever the restore returns.
		FriendSyncScheduler.getInstance().stop();
		boolean success = FriendSyncScheduler.restoreFriend(userId);
		FriendSyncScheduler.getInstance().start();
		FriendCacheManager.removeNewFriend(userId);
		listener.removeUserData(userId);
		// KEY_RESULT is 0 when restoreFriend returned true and -1 otherwise. It is written into
		// the caller's bundle in place before that bundle is sent.
		bundle.putInt("KEY_RESULT", success ? 0 : -1);
		PushManager.getInstance().sendMessage(3000038, bundle);
		// Both token keys get the same value whether or not the restore succeeded. The signed byte
		// is widened to an Integer.
		SharedPrefsFactory.getInstance().getSecondaryPrefs()
				.put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(blacklistToken));
		SharedPrefsFactory.getInstance().getSecondaryPrefs()
				.put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(blacklistToken));
		UserConfigManager.getInstance().updateFriendsState(userId, 1);

		ConnectionChecker.clearMessages(userId);
	}
}
