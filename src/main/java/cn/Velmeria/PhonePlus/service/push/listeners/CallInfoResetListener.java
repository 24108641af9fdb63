/*
 * Call info callback that sets the dispatched CallInfo's state to 0, dispatched when an incoming
 * call is accepted in onPreCallIn.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.push.CallInfoListener;

class CallInfoResetListener implements CallInfoListener {
	final CallEventListener owner;

	CallInfoResetListener(CallEventListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallInfo(CallInfo callInfo) {
		callInfo.setState((byte) 0);
	}
}
