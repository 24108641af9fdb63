/*
 * Wraps the call-control operations around the native call and PCP interfaces: dialing, hang-up,
 * answer, microphone, speaker, background switch and call resources. Each operation is skipped
 * unless isReady holds. The tracked ones (callOut, hangUp, answer) register their request code
 * before the native call and hand their outcome to handleResult. The rest return a boolean or
 * nothing, and print and swallow any exception.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.CallUnit;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频接口管理器
 */
public class CallApi extends ApiBase {
	/**
	 * Wraps one user id in a list for callOut.
	 */
	public final static boolean callOutTo(int callType, int userId) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(userId);
		return callOut(callType, list);
	}

	/**
	 * A null or empty list fails at once with -1 and never reaches the native layer. A native
	 * callOut that does not throw counts as success, since no return value is read from it.
	 */
	public final static boolean callOut(int callType, List<Integer> userIdList) {
		int result;
		if ((userIdList == null) || userIdList.isEmpty()) {
			result = -1;
		} else if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000053, 3000054);
				CallMgrInterfaceConvert.getInstance().callOut(callType, toCallUnits(userIdList));
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
		}

		// Success clears the call notification. Any failure, -1 or -10001, is passed to
		// CallStateManager before handleResult posts the failure message.
		if (result == 0) {
			CallStateManager.cancelCallNotification();
		} else {
			CallStateManager.onCallFailed(result);
		}

		return handleResult(result, 3000053, 3000054);
	}

	/**
	 * Success here means the native hang-up did not throw. The outcome then goes through
	 * handleResult with the hang-up code pair.
	 */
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
	 * Builds one CallUnit per id and keeps the order of the list.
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

	/**
	 * 发送心跳包以维持连接
	 */
	public static final void keepAlive() {
		// When not ready, nothing is sent and no error is reported.
		if(isReady()) {
			try {
				PushManager.getInstance().getPCPInterface().keepAlive();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 暂停或恢复麦克风
	 * @param pause
	 */
	public final static boolean pauseMic(boolean pause) {
		boolean rlt = false;
		if(isReady()) {
			try {
				// The native call returns 0 on success. Any other value, or an exception, yields
				// false.
				rlt = (PushManager.getInstance().getPCPInterface().pauseMic(pause) == 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * 设置扬声器
	 * @param on
	 * @return
	 */
	public final static boolean setSpeaker(boolean on) {
		// Delegates with isProximity set to false.
		return setSpeakerState(false, on);
	}

	/**
	 * 加载资源文件，始终使用SdCardManager中的资源路径
	 * @param marker
	 * @return
	 */
	public final static boolean loadCallSource(String marker) {
		// The marker is ignored. This checks only for a missing interface, not isReady, and always
		// loads SdCardManager.CALL_SRC_DIR.
		if (PushManager.getInstance().getPCPInterface() == null) {
			return false;
		} else {
			return PushManager.getInstance().getPCPInterface().loadCallSrcInfo(SdCardManager.CALL_SRC_DIR);
		}
	}  

	/**
	 * 解析资源文件
	 * @param marker
	 * @return
	 */
	public final static int getCallSourceIndex(String marker) {
		// With no interface, 65535 is returned in place of an index. Otherwise the native lookup
		// for the marker is returned unchanged.
		if (PushManager.getInstance().getPCPInterface() == null) {
			return 65535;
		} else {
			return PushManager.getInstance().getPCPInterface().getCallSrcIdx(marker);
		}
	}

	/**
	 * @param isProximity
	 * @param speaker
	 */
	public final static boolean setSpeakerState(boolean isProximity, boolean speaker) {
		boolean rlt = false;
		if(isReady()) {
			try {
				if (speaker) {	// 打开扬声器
					// The requested state is logged to the channel before the native switch, so
					// the log entry is written even if speakerOn then fails.
					PushManager.getInstance().getChannel().writeLog("speakerOn");//扬声器状态日志
				} else {	// 关闭扬声器
					PushManager.getInstance().getChannel().writeLog("speakerOff");//扬声器状态日志
				}

				int ret = PushManager.getInstance().getPCPInterface().speakerOn(speaker);
				if (ret == 0) {
					rlt = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * 发送动作信息
	 * @param action
	 */
	public final static void sendAction(byte action) {
		// Dropped silently when not ready.
		if(isReady()) {
			try {
				PushManager.getInstance().getPCPInterface().sendAction(action);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 切换接入点状态<br>
	 * 0 : 置于后台<br>
	 * 1 : 从后台切换到前台<br>
	 * @param inBackgroud
	 * @return
	 */
	public final static boolean switchBackground(boolean inBackgroud) {
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().switchBackground(inBackgroud ? (byte) 0 : (byte) 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}
}
