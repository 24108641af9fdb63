/*
 * Reports the result of removing a user from the blacklist. Success is whatever hasUnsyncedFriend
 * returns for the user, and only then are both blacklist token keys updated; the result code goes
 * back in the caller's bundle.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class BlacklistRemoveTask implements Runnable {
	final PNFriendStateListener listener;
	final int userId;
	final byte token;
	final Bundle bundle;

	BlacklistRemoveTask(PNFriendStateListener listener, int userId, byte token,
			Bundle bundle) {
		this.listener = listener;
		this.userId = userId;
		this.token = token;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		boolean success = FriendSyncScheduler.hasUnsyncedFriend(userId);
		// A false result leaves both stored tokens at their previous values.
		if (success) {
			SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(token));
			SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(token));
		}

		// 0 on success and -1 otherwise, the same codes BlacklistAddTask uses.
		bundle.putInt("KEY_RESULT", success ? 0 : -1);
		PushManager.getInstance().sendMessage(3000040, bundle);
	}
}
