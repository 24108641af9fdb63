/*
 * Finishes a single friend-state change. When the friend is still unsynced, it is marked as a
 * friend and the token is saved to both token keys. A zero result code also clears the user's data
 * through the listener. The outcome is then reported as message 3000034 in the supplied bundle,
 * which must not be null.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;

class FriendStateTask implements Runnable {
	final PNFriendStateListener listener;
	final int friendId;
	final byte token;
	final int resultCode;
	final Bundle bundle;

	FriendStateTask(PNFriendStateListener listener, int friendId, byte token, int resultCode, Bundle bundle) {
		this.listener = listener;
		this.friendId = friendId;
		this.token = token;
		this.resultCode = resultCode;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		boolean succeed = FriendSyncScheduler.hasUnsyncedFriend(friendId);
		if (succeed) {
			FriendCacheManager.removeNewFriend(friendId);
			UserConfigManager.getInstance().updateFriendsState(friendId, 1);
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_FRIEND_TOKEN", (int) token);
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_NEW_FRIEND_TOKEN", (int) token);
		}

		if (resultCode == 0)
			listener.removeUserData(friendId);

		// KEY_RESULT is 0 when the check above passed. Otherwise a zero resultCode becomes -1 and
		// any other code is passed through: a failed check with code 0 gives -1, and with code 5
		// gives 5.
		bundle.putInt("KEY_RESULT", succeed ? 0 : (resultCode == 0 ? -1 : resultCode));
		PushManager.getInstance().sendMessage(3000034, bundle);
	}
}
