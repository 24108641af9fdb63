package cn.Velmeria.PhonePlus.service.push.api;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.CallUnit;

import cn.Velmeria.PhonePlus.service.push.CallStateManager;

import java.util.ArrayList;
import java.util.List;

public class CallApi extends ApiBase {
	/**
	 * Wraps one user id in a list for callOut2.
	 */
	public final static boolean callOutTo(int callType, int userId) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(userId);
		return callOut2(callType, list);
	}

	/**
	 * A null or empty list fails with -1 before readiness is checked. Any non-zero result tells
	 * CallStateManager the call-out failed; success cancels the call notification.
	 */
	public final static boolean callOut2(int callType, List<Integer> userIdList) {
		int result;
		if ((userIdList == null) || userIdList.isEmpty()) {
			result = -1;
		} else if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000053, 3000054);
				// callOut reports no status, so the result is 0 unless it throws.
				CallMgrInterfaceConvert.getInstance().callOut(callType, toCallUnits(userIdList));
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
		}

		if (result == 0) {
			CallStateManager.cancelCallNotification();
		} else {
			CallStateManager.onCallFailed(result);
		}

		return handleResult(result, 3000053, 3000054);
	}

	public final static boolean hangUp() {
		int result;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000055, 3000056);
				CallMgrInterfaceConvert.getInstance().callHangUp();
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
		}
		return handleResult(result, 3000055, 3000056);
	}

	public final static boolean answer() {
		int result;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000057, 3000058);
				CallMgrInterfaceConvert.getInstance().callAnswer();
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
		}
		return handleResult(result, 3000057, 3000058);
	}

	/**
	 * One CallUnit per id, in list order.
	 */
	private final static List<CallUnit> toCallUnits(List<Integer> userIdList) {
		List<CallUnit> dataList = new ArrayList<CallUnit>();
		int size = userIdList.size();
		for (int i = 0; i < size; i++) {
			CallUnit callUnit = new CallUnit();
			callUnit.setUserID(userIdList.get(i));
			dataList.add(callUnit);
		}
		return dataList;
	}
}
