/*
 * Maps telephony call states onto the app's calls. Ringing and off-hook both run the shared
 * call-active handling. Idle unmutes and, when the network is up, resumes the app's call after a
 * one-second delay.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

final class CallStateListener extends PhoneStateListener {

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				PhoneStateChangedReceiver.handleCallActive();
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				PhoneStateChangedReceiver.handleCallActive();
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				CallStateManager.setMuted(false);
				if (DeviceUtil.isNetworkAvailable())
					PushManager.getInstance().resumeCallDelayed(1000L);
				break;
		}

		// The superclass handler runs after the app's handling, for every state.
		super.onCallStateChanged(state, incomingNumber);
	}
}
