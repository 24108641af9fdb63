package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

/**
 * 音频接口管理器
 */
public class CallApi2 extends ApiBase {
	/**
	 * 发送心跳包以维持连接
	 */
	public static final void keepAlive2() {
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
	public final static boolean pauseMic2(boolean pause) {
		boolean rlt = false;
		if(isReady()) {
			try {
				// The native call reports success as 0, and any other value maps to false.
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
		if (PushManager.getInstance().getPCPInterface() == null) {
			// With no interface, 65535 is returned without calling into the native layer.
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
					// The speaker state is logged before speakerOn, whatever that call returns.
					PushManager.getInstance().getChannel().writeLog("speakerOn");//扬声器状态日志
				} else {	// 关闭扬声器
					PushManager.getInstance().getChannel().writeLog("speakerOff");//扬声器状态日志
				}

				// Only a return of 0 counts as success.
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
	public final static void sendAction2(byte action) {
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
	public final static boolean switchBackground2(boolean inBackgroud) {
		boolean rlt = false;
		if (isReady()) {
			try {
				// The flag is inverted for the native layer: true sends 0 for background, false
				// sends 1 for foreground.
				rlt = PushManager.getInstance().getPCPInterface().switchBackground(inBackgroud ? (byte) 0 : (byte) 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}
}
