/*
 * Timeout listener for intimacy queries that holds the caller's own id and the friend id. On
 * timeout it passes result -1000, both ids and null data to
 * PNFriendStateListener.handleIntimacyInfo.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.TimeoutListener;
import cn.Velmeria.PhonePlus.service.push.listeners.PNFriendStateListener;

import java.util.ArrayList;

final class FriendStateCallback implements TimeoutListener {
	final int userId;
	final int friendId;
	
	FriendStateCallback(int userId, int friendId) {
		this.userId = userId;
		this.friendId = friendId;
	}

	@Override
	public void onTimeout(int requestCode, int responseBackCode, ArrayList<Object> extras) {
		PNFriendStateListener.handleIntimacyInfo(-1000, userId, friendId, null);
	}
}
