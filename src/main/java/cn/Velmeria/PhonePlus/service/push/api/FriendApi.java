/*
 * Friend and blacklist operations over the native PCP interface, each gated on isReady. List
 * fetches return only a boolean. Update, add and delete register their codes and pass the user id
 * as extra to handleResultWithUser, so failure messages name the user. deleteFriend and
 * addBlackList use sendAsyncRequest, so a timeout also reports -1000 with the user id.
 * getIntimacyUser keeps its own registration, keyed by both user ids, with a FriendStateCallback
 * for timeouts.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;

import com.ixtetor.jni.STRU_FRIEND_INFO;

public class FriendApi extends ApiBase {
	/**
	 * Registers no request and posts no message. A false result covers both the not-ready and the
	 * failure case.
	 */
	public final static boolean getFriendList() {
		boolean result = false;
		if (isReady()) {
			try {
				if (PushManager.getInstance().getPCPInterface().getFriendList()) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public final static boolean updateFriend(int userId, String userName) {
		// Starts at -1, so a native false and an exception both end as a failure message.
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000005, 3000006);
				STRU_FRIEND_INFO strUserInfo = new STRU_FRIEND_INFO();
				strUserInfo._friendID = userId;
				strUserInfo._friendName = userName;
				if (PushManager.getInstance().getPCPInterface().updFriend(strUserInfo)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000005, 3000006);
	}

	public final static boolean deleteFriend(int userId) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendAsyncRequest(3000033, 3000034, userId);
				if (PushManager.getInstance().getPCPInterface().delFriend(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000033, 3000034);
	}

	public final static boolean addFriend(int userId, String szVerifyMsg) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000043, 3000044);
				STRU_FRIEND_INFO strUserInfo = new STRU_FRIEND_INFO();
				strUserInfo._friendID = userId;
				// The verification message goes into the friend-name field of the record.
				strUserInfo._friendName = szVerifyMsg;
				if (PushManager.getInstance().getPCPInterface().addFriend(strUserInfo)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000043, 3000044);
	}
	
	public static boolean getBlackList() {
		boolean result = false;
		if (isReady()) {
			try {
				if (PushManager.getInstance().getPCPInterface().getBlackList()) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public final static boolean addBlackList(int userId) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendAsyncRequest(3000037, 3000038, userId);
				if (PushManager.getInstance().getPCPInterface().addBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000037, 3000038);
	}

	public final static boolean deleteBlackList(int userId) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000039, 3000040);
				if (PushManager.getInstance().getPCPInterface().delBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000039, 3000040);
	}

	public final static boolean getIntimacyUser(int userId) {
		boolean ret = false;
		if (!isReady()) {
			// The not-ready and invalid-id cases are reported with the user id, and the method
			// then returns false.
			sendNotReady(3000011, 3000012, userId);
		} else if (userId <= 0) {
			sendFailed(3000011, 3000012, userId);
		} else {
			int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
			try {
				// keyed by "<own id>_<friend id>" so the request can be removed on failure
				RequestCheckManager.getInstance().addRequestWithListener(masterId + "_" + userId, 3000011, 3000012,
						new FriendStateCallback(masterId, userId), new Object[]{});
				// Registration comes before the call, so the callback is in place whenever the
				// response or timeout arrives.
				ret = PushManager.getInstance().getPCPInterface().getIntimacyUser(userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// If the native call returns false or throws, the combined-key entry is removed and
			// false is returned without a failure message. For example, master 42 and friend 7
			// remove the key "42_7".
			if (!ret) {
				RequestCheckManager.getInstance().removeRequest(masterId + "_" + userId);
			}
		}
		
		return ret;
	}
}
