// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.ixtetor.jni.STRU_USER_GRADE_INFO;

import java.util.ArrayList;

public interface PCLoginStateListener {
	void onOfflineStateChanged(byte reason);

	void onKickoffStateChanged();

	void onLoginStateChanged(int result, String serverIp, int serverPort, short fast_nat_d, short fast_nat_s,
			int configVersion, int configType, int audioAdapterToken, byte configExFlag);

	void onActionStateChanged(int result, byte actionCode);

	void onPesSessionConnected();

	void onVersionStateChanged(int resultCode, int configVersion, int configType, byte configExFlag);

	void onBind3rdAccount(int resultCode, String tpOpenid, byte accountType);

	void onUnbind3rdAccount(int resultCode, byte accountType);

	void onBindPhoneStateChanged(int result);

	void onConfirmBindPhoneStateChanged(int result, String phoneNumber);

	void onUpd3rdFriends(int result, int friendNum);

	void onQuery3rdFriends(int result, ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> list, byte type);

	void onRecv3rdFriendsDealResult(int result);

	void onQueryAccountIDStateChanged(int result, int userID);

	void onQueryAccountInfoStateChanged(int result, String pcoAccountInfo);

	void onUserPropertyStateChanged(int result, String property);

	void onGradeStateChanged(int result, STRU_USER_GRADE_INFO loginGradeResultInfo);

	void onJoinGradeActivityStateChanged(int result);

	void onGetHoneyStateChange(int result, int userId, String jsonData);

	void onHoneyUpdStateChange(int userId, int taskId, String strTaskSerial, String strExtendResult);

	void onQueryHoneyTaskStateChange(int result, int userId, int taskId, String strHoneyTask,
			String strTaskCompleteInfo);

	void onTaskHoneyStateChange(int result, int userId, int taskId, String strTaskSerial, String strExtendResult);
}
