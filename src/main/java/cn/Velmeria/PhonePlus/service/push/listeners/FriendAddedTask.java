/*
 * Records that a user was added as a friend of the given type. The friend row and the friend temp
 * row are both moved to group 0 with the new type. If no temp row matched, one is inserted, and on
 * a successful insert the friend token is saved. The friend cache state, a message with the
 * caller's bundle and the user's config friends state are updated afterwards.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;

class FriendAddedTask implements Runnable {
	final PNFriendStateListener listener;
	final byte friendType;
	final int userId;
	final byte friendToken;
	final Bundle bundle;

	FriendAddedTask(PNFriendStateListener listener, byte friendType, int userId, byte friendToken,
			Bundle bundle) {
		this.listener = listener;
		this.friendType = friendType;
		this.userId = userId;
		this.friendToken = friendToken;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// The friend table update runs before the scheduler is stopped; only the temp table work
		// falls inside the paused section.
		ContentValues values = new ContentValues();
		values.put("friend_group_id", (short) 0);
		values.put("friend_type", friendType);
		FriendDb.updateFriends(values, "user_id=" + userId, null);
		FriendSyncScheduler.getInstance().stop();
		values = new ContentValues();
		values.put("friend_group_id", (short) 0);
		values.put("friend_type", friendType);
		// success means at least one existing temp row was updated.
		boolean success = FriendTempDb.updateFriendTemps(values, "friend_id=" + userId, null) > 0;

		// The token is stored only when a new row is inserted, and a null return from
		// insertFriendTemp skips it. Updating an existing row never touches the token.
		if (!success) {
			FriendTemp friendTemp = new FriendTemp();
			friendTemp.setFriendId(userId);
			friendTemp.setFriendGroupId((short) 0);
			friendTemp.setFriendType(friendType);
			friendTemp.setFriendName("");
			if (FriendTempDb.insertFriendTemp(friendTemp) != null) {
				SharedPrefsFactory.getInstance().getSecondaryPrefs()
						.put("SDKEY_FRIEND_TOKEN", Integer.valueOf(friendToken));
			}
		}

		// Type 0 maps to cache state 10, and any other type, negatives included, maps to 12.
		if (friendType == 0) {
			FriendCacheManager.updateFriendState(userId, 10);
		} else {
			FriendCacheManager.updateFriendState(userId, 12);
		}

		FriendSyncScheduler.getInstance().start();
		PushManager.getInstance().sendMessage(3000044, bundle);
		// The config state is 1 for type 0 or below and 0 for positive types, so type 2 gives 0.
		// FriendListSyncTask uses the same mapping.
		UserConfigManager.getInstance().updateFriendsState(userId, friendType <= 0 ? 1 : 0);
	}
}
