/*
 * Applies accepted friend requests for a list of user ids. Each id becomes a placeholder
 * FriendTemp and is removed from the new-friend cache and table, and its UserConfig is created or
 * moved to friends state 1. With the sync scheduler paused, the recommend group is cleared and the
 * placeholders are added. The caller's bundle is then sent, and the pending blacklist token, if
 * set, is copied to the current one.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.util.ArrayList;
import java.util.Iterator;

class FriendAcceptTask implements Runnable {
	final PNFriendStateListener listener;
	/**
	 * Raw list of Integer; any other element type throws ClassCastException when cast.
	 */
	final ArrayList userIds;
	final Bundle bundle;

	FriendAcceptTask(PNFriendStateListener listener, ArrayList userIds, Bundle bundle) {
		this.listener = listener;
		this.userIds = userIds;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		ArrayList friendTemps = new ArrayList();
		for (Iterator iterator = userIds.iterator(); iterator.hasNext();) {
			int userId = ((Integer) iterator.next()).intValue();
			FriendTemp friendTemp = new FriendTemp();
			// Placeholder values are add time 0, group -2, an empty name and type -1.
			// FriendAddTask instead uses group 0 and the server's fields.
			friendTemp.setAddTime(0);
			friendTemp.setFriendGroupId((short) -2);
			friendTemp.setFriendId(userId);
			friendTemp.setFriendName("");
			friendTemp.setFriendType(-1);
			friendTemps.add(friendTemp);
			FriendCacheManager.removeNewFriend(userId);
			NewFriendTable.deleteNewFriendForUser(userId);
		}

		boolean updatedRemark = false;
		for (Iterator iterator = userIds.iterator(); iterator.hasNext();) {
			int userId = ((Integer) iterator.next()).intValue();
			UserConfig config = UserConfigDao.findByUserId(userId);
			// A missing config is inserted with state 1 and does not by itself cause message
			// 1000012.
			if (config == null) {
				config = new UserConfig();
				config.setUserId(userId);
				config.setFriendsState(1);
				UserConfigDao.insertConfig(config);
			} else {
				int state = config.getFriendsState();
				updatedRemark |= state != 1;
				if (updatedRemark) {
					// Moving from state 0 also resets the meet time to 0.
					if (state == 0)
						config.setMeetTime(0L);
					config.setFriendsState(1);
					UserConfigDao.updateConfig(config);
				}
			}
		}

		if (updatedRemark)
			PushManager.getInstance().sendMessage(1000012, null);

		// Clearing the recommend group and adding the placeholders happen while the scheduler is
		// stopped, so no sync pass sees the group half rebuilt.
		FriendSyncScheduler.getInstance().stop();
		FriendSyncScheduler.clearRecommendGroup();
		FriendSyncScheduler.addTempFriends(friendTemps);
		FriendSyncScheduler.getInstance().start();

		PushManager.getInstance().sendMessage(3000036, bundle);

		// 0 means no pending token, so the current blacklist token changes only once a nonzero new
		// token has been stored, as the blacklist tasks do.
		int token = SharedPrefsFactory.getInstance().getSecondaryPrefs()
				.getInt("SDKEY_NEW_BLACKLIST_TOKEN", 0);
		if (token != 0) {
			SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(token));
		}
	}
}
