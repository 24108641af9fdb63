/*
 * Shared helpers for the push API classes. isReady requires PushManager to be both logged in and
 * connected. sendRequest and sendAsyncRequest register a pending request with RequestCheckManager,
 * keyed by its request code. handleResult maps a result code to a reply Bundle, which PushManager
 * posts under the response code. Callers register the request, make the native call, and then pass
 * the outcome here.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.TimeoutListener;

public abstract class ApiBase {
	protected static boolean isReady() {
		return PushManager.getInstance().isLoggedIn() && PushManager.getInstance().isConnected();
	}
	
	protected static boolean isConnected(boolean checkSession) {
		return PushManager.getInstance().isConnected();
	}
	
	// -10001: not logged in or not connected, -1: request failed
	protected static boolean handleResultWithUser(int result, int extra, int requestCode, int responseBackCode) {
		boolean ret = false;
		switch (result) {
		case -10001:
			sendNotReady(requestCode, responseBackCode, extra);
			break;
		case -1:
			sendFailed(requestCode, responseBackCode, extra);
			break;
		default:
			ret = true;
			break;
		}
		
		return ret;
	}
	
	/**
	 * Same mapping as handleResultWithUser, with extra fixed at 0, so the failure Bundle never
	 * holds KEY_USER_ID.
	 */
	protected static boolean handleResult(int result, int requestCode, int responseBackCode) {
		boolean ret = false;
		switch (result) {
		case -10001:
			sendNotReady(requestCode, responseBackCode, 0);
			break;
		case -1:
			sendFailed(requestCode, responseBackCode, 0);
			break;
		default:
			ret = true;
			break;
		}
		
		return ret;
	}
	
	protected static void sendAsyncRequest(int requestCode, int responseBackCode, int userId) {
		// The listener keeps the user id so that a timeout reply can name the user.
		TimeoutListener callback = new FailCallback(userId);
		
		RequestCheckManager.getInstance().addRequestWithListener(Integer.valueOf(requestCode), requestCode, responseBackCode, callback, new Object[]{});
	}
	
	protected static void sendRequest(int requestCode, int responseBackCode) {
		RequestCheckManager.getInstance().addRequest(Integer.valueOf(requestCode), requestCode, responseBackCode);
	}
	
	protected static void sendNotReady(int requestCode, int responseBackCode, int extra) {
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", -10001);
		if (extra > 0) {
			data.putInt("KEY_USER_ID", extra);
		}
		
		PushManager.getInstance().sendMessage(responseBackCode, data);
	}
	
	protected static void sendFailed(int requestCode, int responseBackCode, int extra) {
		// Drops the pending entry that sendRequest or sendAsyncRequest added under the same
		// Integer key. sendNotReady skips this step because the not-ready branches of the callers
		// register nothing.
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(requestCode));
		
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", -1);
		if (extra > 0) {
			data.putInt("KEY_USER_ID", extra);
		}
		PushManager.getInstance().sendMessage(responseBackCode, data);
	}
}
