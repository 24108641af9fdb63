/*
 * Callback that CallStateManager.dispatchCallInfo invokes, under its lock, with the shared
 * CallInfo.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.model.CallInfo;

public interface CallInfoListener {
	abstract void onCallInfo(CallInfo info);
}
