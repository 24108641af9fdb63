/*
 * Forwards user-detail lookups as message 3000004. Success carries KEY_RESULT 0 and the detail,
 * and failure carries KEY_RESULT -1 and the error under KEY_ASSIST. Both carry KEY_USER_ID.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.UserDetail;

class UserDetailCallback implements UserDetailListener {
	
	final PushMessageHandler owner;

	UserDetailCallback(PushMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onUserDetail(int userId, UserDetail userDetail) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", 0);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putSerializable("KEY_USER_DETAIL", userDetail);
		// Both outcomes share this code, so a receiver tells them apart by KEY_RESULT.
		PushManager.getInstance().sendMessage(3000004, bundle);
	}

	@Override
	public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail error) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putSerializable("KEY_ASSIST", error);
		PushManager.getInstance().sendMessage(3000004, bundle);
	}

}
