/*
 * Handles phone-call broadcasts and pauses the app's own audio call or chat room when the phone is
 * busy. The first broadcast registers a CallStateListener for call-state changes. Outgoing-call
 * broadcasts and that listener's ringing and off-hook states all go through handleCallActive.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.Logger;
import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;

public class PhoneStateChangedReceiver extends BaseReceiver {

	/**
	 * Set once per process on the first broadcast, so the call-state listener is registered only
	 * once.
	 */
	private static TelephonyManager telephonyManager = null;
	static PhoneStateListener phoneStateListener = new CallStateListener();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Logger.logDebug("PhoneStateChangedReceiver", key, " - ", bundle.get(key));
			}
		}

		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

			handleCallActive();
		}
	}

	/**
	 * Mutes first. Then, only when a call or chat room is active, it interrupts it through the
	 * push manager if the network is up, or ends it locally otherwise. In both of those cases it
	 * sends message 1000044.
	 */
	static void handleCallActive() {

		CallStateManager.setMuted(true);

		if (CallStateManager.isCallInProgress() || ChatRoomManager.isRunning()) {
			if (DeviceUtil.isNetworkAvailable())
				PushManager.getInstance().interruptCall();
			else {
				ChatRoomManager.leaveRoom();
				CallStateManager.onCallFailed(-1);
				CallApi.hangUp();
			}

			PushManager.getInstance().sendMessage(1000044, null);
		}
	}
}
