/*
 * Call info callback that copies the user id of the CallUnit captured at construction into the
 * dispatched CallInfo as new call units arrive.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.push.CallInfoListener;

import com.ixtetor.jni.CallUnit;

class CallInfoUserListener implements CallInfoListener {

	final CallEventListener owner;
	final CallUnit unit;

	CallInfoUserListener(CallEventListener owner, CallUnit unit) {
		this.owner = owner;
		this.unit = unit;
	}

	@Override
	public void onCallInfo(CallInfo callInfo) {
		callInfo.setUserId(unit.getUserID());
	}
}
