/*
 * User-property and contact-sync calls over the native PCP interface, each skipped when isReady is
 * false. setUserProperty follows the tracked pattern and reports failure through handleResult.
 * queryUserProperty instead reports through a UserDetailListener registered with
 * PesUserDetailManager. The rest return the native boolean.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;

public class UserPropertyApi extends ApiBase {
	public final static boolean contactsUpdate(byte tntTag, int version, byte pagetag, short sUserCount,
			ArrayList<STRU_CONTACTS_UPDATE_INFO> arrUsers) {
		boolean result = false;
		// When not ready, the result simply stays false and nothing is posted.
		if (!isReady()) {

		} else {
			try {
				result = PushManager.getInstance().getPCPInterface()
						.contactsUpdateEx(tntTag, version, pagetag, sUserCount, arrUsers);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Every failure path calls onUserDetailFailed when a listener is given and returns false. This
	 * includes a non-positive userId, which skips the native query.
	 */
	public final static boolean queryUserProperty(int userId, int reserved, UserDetailListener listener) {
		boolean ret = false;
		if (!isReady()) {
			if (listener != null) {
				listener.onUserDetailFailed(userId, EOnGetUserDetail.FAILED);
			}
		} else {
			try {
				if (listener != null) {
					// The listener is registered before the query so that a reply can find it.
					PesUserDetailManager.getInstance().requestUserDetail(userId, listener);
				}

				if (userId > 0) {
					if (PushManager.getInstance().getPCPInterface().queryUserProperty(userId, reserved)) {
						ret = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!ret && listener != null) {
				listener.onUserDetailFailed(userId, EOnGetUserDetail.FAILED);
				// Unregisters the listener that was just added, so the manager keeps no callback
				// for a failed query.
				PesUserDetailManager.getInstance().removeCallback(userId, listener);
			}
		}
		return ret;
	}

	public final static boolean setUserProperty(String szUserPropertyInfo) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				// Registered before the native call. A false result or an exception leaves -1,
				// which triggers the failure message.
				sendRequest(3000019, 3000020);
				if (PushManager.getInstance().getPCPInterface().setUserProperty(szUserPropertyInfo)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000019, 3000020);
	}
	
	/**
	 * Same call as setUserProperty, but it registers no response and posts no result message.
	 */
	public static boolean setUserPropertyQuiet(final String szUserPropertyInfo) {
		if (isReady()) {
			try {
				return PushManager.getInstance().getPCPInterface().setUserProperty(szUserPropertyInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
			
	public final static boolean syncUserChange(int version) {
		boolean result = false;
		if (isReady()) {
			try {
				// Passes the version straight through. The result is false when not ready or on an
				// exception.
				result = PushManager.getInstance().getPCPInterface().syncPhonePlusUserChgReply(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public final static boolean getContactsPropertyCache() {
		boolean ret = false;
		if (isReady()) {
			try {
				ret = PushManager.getInstance().getPCPInterface().getContactsPropertyCacheList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
