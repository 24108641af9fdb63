/*
 * Handles the push SDK's friend, blacklist and intimacy callbacks. Most handlers first clear the
 * matching pending request, then pack the result, user id and friend, black and stranger list
 * tokens into a Bundle. Database work runs on the shared thread pool through small task objects
 * that receive that Bundle, while error results are usually broadcast through PushManager at once
 * on the calling thread. Friend tokens are kept in secondary preferences, and
 * onFriendTokenStateChanged compares the stored token with the incoming one to choose between
 * restarting scheduled sync and fetching the full friend list. Several callbacks have empty
 * bodies.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;
import cn.Velmeria.PhonePlus.service.push.api.FriendApi;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;
import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;
import com.ixtetor.listeners.PCFriendStateListener;

import java.util.ArrayList;

public class PNFriendStateListener implements PCFriendStateListener {
	@Override
	public void onUpdFriendStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000005));

		// Both the current and the new friend token keys get the same value, and only on success;
		// the broadcast below is sent whatever the result.
		if(result == 0) {
			SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_FRIEND_TOKEN", Integer.valueOf(byFriendToken));
			SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(byFriendToken));
		}

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_USER_ID", nUserID);
		bundle.putByte("KEY_TOKEN_FRIEND_LIST", byFriendToken);
		bundle.putByte("KEY_TOKEN_BLACK_LIST", byBlackToken);
		bundle.putByte("KEY_TOKEN_STRANGER_LIST", byStrangerToken);
		PushManager.getInstance().sendMessage(3000006, bundle);
	}

	@Override
	public void onDelFriendStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000033));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", nUserID);
		bundle.putByte("KEY_TOKEN_FRIEND_LIST", byFriendToken);
		bundle.putByte("KEY_TOKEN_BLACK_LIST", byBlackToken);
		bundle.putByte("KEY_TOKEN_STRANGER_LIST", byStrangerToken);

		// Result 1020003 is broadcast directly without touching tokens or data; any other result,
		// failures included, goes to the pool, where the tokens are stored and user data is
		// removed only on success.
		if(result != 1020003) {
			// An anonymous Runnable cannot take constructor arguments, so init copies the values
			// into fields and returns the instance for passing inline.
			ThreadPoolManager.getInstance().submitTask(new Runnable() {
				private int uid;
				private byte byFriendToken;
				private int result;
				private Bundle args;


				public Runnable init(int uid, byte byFriendToken, int result, Bundle args) {
					this.uid = uid;
					this.byFriendToken = byFriendToken;
					this.result = result;
					this.args = args;
					return this;
				}


				@Override
				public void run() {
					SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_FRIEND_TOKEN", Integer.valueOf(byFriendToken));
					SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(byFriendToken));

					if(result == 0) {
						removeUserData(uid);
					}

					// 发送删除好友结果的广播
					args.putInt("KEY_RESULT", result);
					PushManager.getInstance().sendMessage(3000034, args);
				}
			}.init(nUserID, byFriendToken, result, bundle));
		} else {
			bundle.putInt("KEY_RESULT", result);
			PushManager.getInstance().sendMessage(3000034, bundle);
		}
	}

	/**
	 * 删除消息记录、群消息记录、本地会话记录
	 */
	void removeUserData(int userId) {
		// Besides messages and the conversation, it also clears the user's call logs and
		// new-friend entries; the user id is passed to every table as a string.
		MessageItemTable.deleteByGroupId(String.valueOf(userId));
		PNMessageTable.deleteMessages("int_id = ?", new String[] {String.valueOf(userId)});
		MessageGroupTable.deleteMessages("int_id = ?", new String[] {String.valueOf(userId)});
		CallLogDao.deleteCallLogs("user_id=?", new String[] {String.valueOf(userId)});
		NewFriendTable.deleteNewFriends("userid = ?", new String[] {String.valueOf(userId)});
	}

	@Override
	public void onGetFriendList(int nResult, ArrayList<STRU_FRIEND_EX_INFO> arrFriendInfo, String context, String exData) {
		// Only a successful fetch is handled; a null list is passed on with size 0 to both tasks.
		if(nResult == 0) {
			final int size = arrFriendInfo == null ? 0 : arrFriendInfo.size();
			ThreadPoolManager.getInstance().submitTask(new FriendListSyncTask(this
					, size, arrFriendInfo));
			ThreadPoolManager.getInstance().submitTask(new FriendAddTask(this, arrFriendInfo, size));
		}
	}

	@Override
	public void onFriendSingleStateChanged(final ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> arrFriendStateInfo) {
		// The updater iterates the list directly, so it must not be null.
		ThreadPoolManager.getInstance().submitTask(new FriendOnlineStatusUpdater(this, arrFriendStateInfo));
	}


	@Override
	public void onFriendOnlineStateChanged(ArrayList<STRU_FRIEND_ONLINE_INFO> arrFriendsOnlineInfo) {
		// Null or empty reports are dropped before any task is created.
		if((arrFriendsOnlineInfo == null) || (arrFriendsOnlineInfo.size() == 0)) {
			return;
		}

		dispatchOnlineStates(arrFriendsOnlineInfo);
	}

	private void dispatchOnlineStates(ArrayList<STRU_FRIEND_ONLINE_INFO> arrFriendsOnlineInfo) {
		ThreadPoolManager.getInstance().submitTask(new FriendOnlineTask(this, arrFriendsOnlineInfo));
	}

	/**
	 * The private constructor leaves creation to code inside PNFriendStateListener.
	 */
	public static class FriendOnlineInfo extends STRU_FRIEND_ONLINE_INFO {
		private FriendOnlineInfo() {
		}
	}

	@Override
	public void onFriendListStateChanged(int nResult, ArrayList<STRU_FRIEND_INFO> arrFriendsInfo) {
	}

	@Override
	public void onFriendChgStateChanged(ArrayList<STRU_FRIEND_EX_INFO> arrFriendInfo, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		// Change notices with no friends are ignored, tokens included.
		if((arrFriendInfo != null) && (arrFriendInfo.size() != 0)) {
			ThreadPoolManager.getInstance().submitTask(new FriendChangeSyncTask(this, arrFriendInfo, byFriendToken, byBlackToken, byStrangerToken));
		}
	}

	@Override
	public void onAddFriendStateChanged(int nResult, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
	}

	@Override
	public void onAddFriend(int nResult, int nUserID, byte byType, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000043));

		Bundle args = new Bundle();
		args.putInt("KEY_RESULT", nResult);
		args.putInt("KEY_USER_ID", nUserID);
		args.putByte("KEY_TOKEN_FRIEND_LIST", byFriendToken);
		args.putByte("KEY_TOKEN_BLACK_LIST", byBlackToken);
		args.putByte("KEY_TOKEN_STRANGER_LIST", byStrangerToken);
		args.putInt("KEY_FRIEND_TYPE", byType);
		// Success hands the Bundle to a background task; failure is broadcast immediately.
		if(nResult == 0) {
			ThreadPoolManager.getInstance().submitTask(new FriendAddedTask(this, byType, nUserID, byFriendToken, args));
		} else {
			PushManager.getInstance().sendMessage(3000044, args);
		}

		// Result 1040003 also updates the friend state. byType 0 gives config state 1 and cache
		// state 10, and byType 2 gives 0 and 12. A negative byte such as -1 gives 1 and 12, since
		// it fails both byType > 0 and byType == 0.
		if(nResult == 1040003) {
			UserConfigManager.getInstance().updateFriendsState(nUserID, byType > 0 ? 0 : 1);
			if(byType == 0) {
				FriendCacheManager.updateFriendState(nUserID, 10);
			} else {
				FriendCacheManager.updateFriendState(nUserID, 12);
			}
		}
	}

    @Override
	public void onBeAddedFriendStateChanged(int nFriendID, String strGreet) {
    	// The greeting text goes with the friend id to a background task.
    	ThreadPoolManager.getInstance().submitTask(new FriendRemarkTask(this, nFriendID, strGreet));
	}

	@Override
	public void onAddTwoWayFriend(int nResult, int nFriendUserID) {

	}

	@Override
	public void onFriendTokenStateChanged(int nResult, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		// This class stores tokens as sign-extended ints from bytes, so an incoming byte -3 still
		// equals a stored -3.
		int oldtoken = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_FRIEND_TOKEN", 0);
		SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(byFriendToken));
		// A matching non-zero token restarts scheduled sync by stopping and starting it, while a
		// changed token or a stored 0 fetches the whole friend list. For example, stored 5 with
		// incoming 5 restarts, but stored 0 with incoming 0 fetches.
		if (oldtoken != 0 && oldtoken == byFriendToken) {
			FriendSyncScheduler.getInstance().stop();
			FriendSyncScheduler.getInstance().start();
		} else {
			FriendApi.getFriendList();
		}
		SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_BLACKLIST_TOKEN", 0);
		// The incoming blacklist token is stored under the new-token key.
		SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(byBlackToken));
	}

	@Override
	public void onSendBeFriendRqStateChanged(int result, int nUserID) { }

	@Override
	public void onAddBlackListStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000037));

		Bundle args = new Bundle();
		args.putInt("KEY_USER_ID", nUserID);
		args.putByte("KEY_TOKEN_FRIEND_LIST", byFriendToken);
		args.putByte("KEY_TOKEN_BLACK_LIST", byBlackToken);
		args.putByte("KEY_TOKEN_STRANGER_LIST", byStrangerToken);

		// On success the Bundle still has no result key; it goes with the black token to the task.
		// Failure adds the result and broadcasts at once.
		if(result == 0) {
			ThreadPoolManager.getInstance().submitTask(new BlacklistAddTask(this
					, nUserID, args, byBlackToken));
		} else {
			// 操作出错，直接通知调用
			args.putInt("KEY_RESULT", result);
			PushManager.getInstance().sendMessage(3000038, args);
		}

	}

	@Override
	public void onDelBlackListStateChanged(int result, int nUserID, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000039));

		Bundle args = new Bundle();
		args.putInt("KEY_USER_ID", nUserID);
		args.putByte("KEY_TOKEN_FRIEND_LIST", byFriendToken);
		args.putByte("KEY_TOKEN_BLACK_LIST", byBlackToken);
		args.putByte("KEY_TOKEN_STRANGER_LIST", byStrangerToken);

		// As with adding, success defers to a task with the black token and the Bundle, and
		// failure adds the result and broadcasts at once.
		if(result == 0) {
			ThreadPoolManager.getInstance().submitTask(new BlacklistRemoveTask(this
					, nUserID,byBlackToken, args));
		} else {
			args.putInt("KEY_RESULT", result);
			PushManager.getInstance().sendMessage(3000040, args);
		}
	}

	@Override
	public void onBlackListStateChanged(int result, ArrayList<Integer> arrUserID) {
		Bundle args = new Bundle();
		args.putInt("KEY_RESULT", result);
		if(result == 0) {
			// A null list becomes empty so a successful broadcast always carries a data list;
			// failures broadcast only the result.
			if(arrUserID == null) {
				arrUserID = new ArrayList<Integer>(0);
			}
			args.putSerializable("KEY_DATA_LIST", arrUserID);
			if((arrUserID != null) && (arrUserID.size() > 0)) {
				// Only a non-empty list needs background work; the empty case is broadcast
				// directly.
				ThreadPoolManager.getInstance().submitTask(new FriendAcceptTask(this, arrUserID, args));
			} else {
				PushManager.getInstance().sendMessage(3000036, args);
			}
		} else {
			PushManager.getInstance().sendMessage(3000036, args);
		}
	}

    @Override
    public void onDelStrangerStateChanged(int result, int nUserId, byte byFriendToken, byte byBlackToken, byte byStrangerToken) {
    }

	@Override
	public void onStrangerListStateChanged(int result, ArrayList<Integer> arrUserID) {
	}

	@Override
	public void onQueryBeFriendStateChanged(int result, int nUserID) {
		
	}

	@Override
	public void onGetIntimacyInfoStateChange(int result, int userId, int operid, String intimacyIndoJson) {
		// The request key joins user and operation ids, e.g. user 42 and operation 3 give "42_3".
		RequestCheckManager.getInstance().removeRequest(userId+"_"+operid);
		if (result == 0) {
			handleIntimacyInfo(result, userId, operid, intimacyIndoJson);
		}

		// The broadcast always carries the raw JSON, whether or not it was applied.
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putInt("KEY_INTIMACY_ID", operid);
		bundle.putString("KEY_EXTRA_DATA", intimacyIndoJson);
		PushManager.getInstance().sendMessage(3000012, bundle);
	}

	@Override
	public void onIntimacyUpdStateChange(int userId, int operid,
			String intimacyIndoJson) {
		// Pushed updates are handled as if they were successful results.
		handleIntimacyInfo(0, userId, operid, intimacyIndoJson);
	}

	public static void handleIntimacyInfo(int result, int userId, int operid, String intimacyIndoJson) {
		// Only the JSON and the operation id reach the task; result and userId are not passed on.
		ThreadPoolManager.getInstance().submitTask(new SettingsUpdateTask(intimacyIndoJson, operid));
	}

}
