/*
 * Replaces the default friend group with the first count entries of a server friend list. With the
 * sync scheduler paused, the default group is cleared and each entry is copied into a group 0
 * FriendTemp and stored. The pending friend token, if nonzero, is then copied to the current one.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

class FriendAddTask implements Runnable {
	final PNFriendStateListener listener;
	final ArrayList friendInfos;
	final int count;

	FriendAddTask(PNFriendStateListener listener, ArrayList friendInfos, int count) {
		this.listener = listener;
		this.friendInfos = friendInfos;
		this.count = count;
	}

	@Override
	public void run() {
		FriendSyncScheduler.getInstance().stop();
		FriendSyncScheduler.clearDefaultGroup();
		// With count 0 or below, the default group is still cleared, but nothing is added and the
		// tokens are left alone.
		if (count > 0) {
			ArrayList frindTempList = new ArrayList();
			// Only the first count items are read. The list must hold at least count elements, or
			// get throws IndexOutOfBoundsException.
			for (int i = 0; i < count; i++) {
				STRU_FRIEND_EX_INFO friend_ex_info = (STRU_FRIEND_EX_INFO) friendInfos.get(i);
				FriendTemp friendTemp = new FriendTemp();
				friendTemp.setAddTime(friend_ex_info._addTime);
				friendTemp.setFriendGroupId((short) 0);
				friendTemp.setFriendId(friend_ex_info._friendID);
				friendTemp.setFriendName(friend_ex_info._friendName);
				friendTemp.setFriendType(friend_ex_info._friendType);
				frindTempList.add(friendTemp);
			}

			FriendSyncScheduler.addTempFriends(frindTempList);
			int token = SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.getInt("SDKEY_NEW_FRIEND_TOKEN", 0);
			if (token != 0) {
				SharedPrefsFactory.getInstance().getSecondaryPrefs()
						.put("SDKEY_FRIEND_TOKEN", Integer.valueOf(token));
			}
		}
		FriendSyncScheduler.getInstance().start();
	}
}
