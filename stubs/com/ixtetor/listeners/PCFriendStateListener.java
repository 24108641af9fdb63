// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;
import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import java.util.ArrayList;

public interface PCFriendStateListener {
	void onUpdFriendStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onDelFriendStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onGetFriendList(int nResult, ArrayList<STRU_FRIEND_EX_INFO> arrFriendInfo, String context, String exData);

	void onFriendSingleStateChanged(ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> arrFriendStateInfo);

	void onFriendOnlineStateChanged(ArrayList<STRU_FRIEND_ONLINE_INFO> arrFriendsOnlineInfo);

	void onFriendListStateChanged(int nResult, ArrayList<STRU_FRIEND_INFO> arrFriendsInfo);

	void onFriendChgStateChanged(ArrayList<STRU_FRIEND_EX_INFO> arrFriendInfo, byte byFriendToken, byte byBlackToken,
			byte byStrangerToken);

	void onAddFriendStateChanged(int nResult, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onAddFriend(int nResult, int nUserID, byte byType, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onBeAddedFriendStateChanged(int nFriendID, String strGreet);

	void onAddTwoWayFriend(int nResult, int nFriendUserID);

	void onFriendTokenStateChanged(int nResult, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onSendBeFriendRqStateChanged(int result, int nUserID);

	void onAddBlackListStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onDelBlackListStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onBlackListStateChanged(int result, ArrayList<Integer> arrUserID);

	void onDelStrangerStateChanged(int result, int nUserId, byte byFriendToken, byte byBlackToken, byte byStrangerToken);

	void onStrangerListStateChanged(int result, ArrayList<Integer> arrUserID);

	void onQueryBeFriendStateChanged(int result, int nUserID);

	void onGetIntimacyInfoStateChange(int result, int userId, int operid, String intimacyIndoJson);

	void onIntimacyUpdStateChange(int userId, int operid, String intimacyIndoJson);
}
