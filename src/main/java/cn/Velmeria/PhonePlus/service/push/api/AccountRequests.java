/*
 * Sends account operations through the push connection's PCPInterface and reports each outcome.
 * Most methods share one flow. retCode starts at -1 and becomes -10001 when isReady() is false.
 * Otherwise sendRequest (sendAsyncRequest in getHoney) registers a request/reply code pair before
 * the interface call, and a true return sets 0. Exceptions are printed and leave -1, and
 * handleResult then gets retCode with the same pair. login checks isConnected instead, needs a
 * non-blank auth key and adds location extras, while queryHoneyTask and taskHoney register a
 * timeout listener and post their own result bundles instead of calling handleResult.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.push.LocationHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import org.json.JSONObject;

public class AccountRequests extends ApiBase {

	/**
	 * When not connected, login returns false at once and posts nothing. The request tracker is
	 * touched only when checkRequest is true, and every removal below tests the same flag, so each
	 * add has a matching remove.
	 */
	public static boolean login(boolean checkRequest) {

		boolean result = true;
		if (!isConnected(true)) {
			result = false;
		} else {
			try {

				if (checkRequest) {
					// 3000001 is tracked with reply code 3000002, which is also the code the
					// failure path below posts to.
					RequestCheckManager.getInstance().addRequest(3000001,
							3000001, 3000002);
				}

				byte networkType = PushManager.getInstance().getNetworkType();
				// A network type of 0 is sent as 2, while any other value, e.g. 1, is passed
				// unchanged.
				if (networkType == 0)
					networkType = 2;
				MasterInfo myInfo = LoginSession.getInstance().getMasterInfo();
				// A blank auth key ends login before any server call. This path clears the tracked
				// request but, unlike the failure path below, posts no 3000002 message.
				if (StringUtils.isBlank(myInfo.getAuthKey())) {
					if (checkRequest) {
						RequestCheckManager.getInstance().removeRequest(3000001);
					}
					return false;
				}

				// 定位
				JSONObject extras = new JSONObject();
				
				// Location errors are caught here, so login still goes ahead with whatever extras
				// were already added, or {} if none were.
				try {
					
					AMapLocation aMapLocation = LocationHelper.getInstance().getCurrentLocation();
					
					if (aMapLocation != null) {
						
						extras.put("loc", GeoHashEncoder.encode(aMapLocation));
						
						String province = aMapLocation.getProvince();
						String city = aMapLocation.getCity();
						// locn joins province and city with no separator and skips blank parts.
						// For example, province "P" and city "C" give "PC", and a blank city gives
						// "P".
						String addrs = "";
						if (!StringUtils.isBlank(province)) addrs += province;
						if (!StringUtils.isBlank(city)) addrs += city;
						
						extras.put("locn", addrs);
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}

				// The interface call's boolean becomes the result, and an exception thrown
				// anywhere in this try is printed and counts as failure.
				result = PushManager.getInstance().getPCPInterface().login(myInfo.getUserId(), myInfo.getAuthKey(), VersionManager.getVersionCode(), myInfo.getToken(), networkType,
						extras.toString());

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			// Any failure after the connection check clears the tracked request and posts
			// KEY_RESULT -1 under 3000002.
			if (!result) {
				if (checkRequest) {
					RequestCheckManager.getInstance().removeRequest(3000001);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", -1);
				PushManager.getInstance().sendMessage(3000002, bundle);
			}
		}
		return result;
	}

	/**
	 * handleResult receives -10001 when not ready, 0 when queryAccountID accepts the call, and -1
	 * when it returns false or throws.
	 */
	public static final boolean queryAccountId(String target, byte accountType) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				// The pair is registered before the interface call is issued, and the other
				// tracked account methods keep the same order.
				sendRequest(3000041, 3000042);
				if (PushManager.getInstance().getPCPInterface().queryAccountID(target, accountType)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(retCode, 3000041, 3000042);
	}

	public static final boolean bindPhone(String phone, String emil) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000021, 3000022);
				if (PushManager.getInstance().getPCPInterface().bindPhone(phone, emil)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(retCode, 3000021, 3000022);
	}

	public static final boolean confirmBindPhone(String target, String remark, String token) {

		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000023, 3000024);
				if (PushManager.getInstance().getPCPInterface().confirmBindPhone(target, remark, token)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(retCode, 3000023, 3000024);
	}

	public static final boolean bind3rdAccount(String account3rdId, byte acountType) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000017, 3000018);

				if (PushManager.getInstance().getPCPInterface().bind3rdAccount(account3rdId, acountType)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(retCode, 3000017, 3000018);
	}

	public static final boolean unbind3rdAccount(byte acountType) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000025, 3000026);
				if (PushManager.getInstance().getPCPInterface().unbind3rdAccount(acountType)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(retCode, 3000025, 3000026);
	}

	public static final boolean queryAccountInfo(String userName) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000027, 3000028);
				if (PushManager.getInstance().getPCPInterface().queryAccountInfo(userName)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(retCode, 3000027, 3000028);
	}

	public static final boolean query3rdFriends(ArrayList<String> idList, byte accountType) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendRequest(3000029, 3000030);
				if (PushManager.getInstance().getPCPInterface().query3rdFriends(idList, accountType)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(retCode, 3000029, 3000030);
	}

	/**
	 * getHoney registers through sendAsyncRequest with nTaskID as an extra argument, yet it still
	 * reports through handleResult with the same pair.
	 */
	public static final boolean getHoney(int nTaskID, int nFlag) {
		int retCode = -1;
		if (!isReady()) {
			retCode = -10001;
		} else {
			try {
				sendAsyncRequest(3000049, 3000050, nTaskID);
				if (PushManager.getInstance().getPCPInterface().getHoney(nTaskID, nFlag)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(retCode, 3000049, 3000050);
	}

	/**
	 * queryHoneyTask posts its own outcome under 3000048: KEY_RESULT -10001 when not ready and -1
	 * when the call fails or throws. Each bundle carries KEY_USER_ID and KEY_TASK_ID, and
	 * KEY_TASK_ID holds nTaskType. The method returns true only when the call was accepted.
	 */
	public static final boolean queryHoneyTask(int nUserID, int nTaskType) {
		boolean isResult = false;
		if (!isReady()) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -10001);
			bundle.putInt("KEY_USER_ID", nUserID);
			bundle.putInt("KEY_TASK_ID", nTaskType);
			PushManager.getInstance().sendMessage(3000048, bundle);
		} else {
			int retCode = -1;
			try {
				// The listener is registered before the call, so a timeout goes to
				// HoneyTaskCallback, which posts -1000 for this user and task type. A failed call
				// removes the entry again before the -1 bundle is posted.
				RequestCheckManager.getInstance().addRequestWithListener(3000047, 3000047,
						3000048, new HoneyTaskCallback(nUserID, nTaskType), new Object[0]);
				if (PushManager.getInstance().getPCPInterface().queryHoneyTask(nUserID, nTaskType)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (retCode != 0) {
				RequestCheckManager.getInstance().removeRequest(3000047);
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", -1);
				bundle.putInt("KEY_USER_ID", nUserID);
				bundle.putInt("KEY_TASK_ID", nTaskType);
				PushManager.getInstance().sendMessage(3000048, bundle);
			}
			if (retCode == 0) {
				isResult = true;
			}
		}

		return isResult;
	}

	/**
	 * Same shape as queryHoneyTask, reporting on 3000052 with only KEY_TASK_ID.
	 */
	public static final boolean taskHoney(int nTaskID) {
		boolean isResult = false;
		if (!isReady()) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -10001);
			bundle.putInt("KEY_TASK_ID", nTaskID);
			PushManager.getInstance().sendMessage(3000052, bundle);
		} else {
			int retCode = -1;
			try {
				// TaskHoneyCallback keeps only the task id, which matches the bundles that
				// taskHoney posts.
				RequestCheckManager.getInstance().addRequestWithListener(3000051, 3000051,
						3000052, new TaskHoneyCallback(nTaskID), new Object[0]);
				if (PushManager.getInstance().getPCPInterface().taskHoney(nTaskID)) {
					retCode = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (retCode != 0) {
				RequestCheckManager.getInstance().removeRequest(3000051);
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", -1);
				bundle.putInt("KEY_TASK_ID", nTaskID);
				PushManager.getInstance().sendMessage(3000052, bundle);
			}
			if (retCode == 0) {
				isResult = true;
			}
		}

		return isResult;
	}
}
