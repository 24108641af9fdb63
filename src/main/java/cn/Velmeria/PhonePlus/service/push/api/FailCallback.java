/*
 * Timeout listener that sendAsyncRequest attaches to a pending request. On timeout it posts a
 * Bundle with KEY_RESULT -1000 under the response code, and adds KEY_USER_ID only when the stored
 * user id is positive.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.TimeoutListener;

import java.util.ArrayList;

final class FailCallback implements TimeoutListener {
	final int userId;
	
	FailCallback(int userId) {
		this.userId = userId;
	}
	
	@Override
	public void onTimeout(int requestCode, int responseBackCode, ArrayList<Object> extras) {
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", -1000);
		
		if (userId > 0) {
			data.putInt("KEY_USER_ID", userId);
		}
		
		PushManager.getInstance().sendMessage(responseBackCode, data);
	}
}
