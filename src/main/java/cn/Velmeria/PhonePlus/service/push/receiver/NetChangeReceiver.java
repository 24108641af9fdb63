/*
 * Reacts to connectivity broadcasts for the active network. On connect it resets contact sync and
 * always schedules the alarm. When keep-alive is on or the app is in the foreground, it also
 * reconnects or re-resolves the entry host and starts probing. On disconnect it tears down alarms,
 * probing, login state, the chat room and any call.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.push.AlarmScheduler;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionHelper;
import cn.Velmeria.PhonePlus.service.push.ContactSyncManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

public class NetChangeReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// ignore broadcasts that are not about the active network

		NetworkInfo networkInfo2 = intent.getParcelableExtra("networkInfo");
		ConnectivityManager cm= (ConnectivityManager) PNApplication.getAppContext().
	    		   getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// When there is no active network, the broadcast is still handled. It is ignored only when
		// an active network of another type exists, and in that case the base receiver is not
		// called either.
		if (activeNetworkInfo != null && activeNetworkInfo.getType() != networkInfo2.getType()) {
			return;
		}

		// Keep-alive counts as on only when the setting equals 1.
		final boolean keepAliveSetting = AppConfigManager.getInstance().getKeepAlive() == 1;

		PushManager.getInstance().updateNetworkType();

		// check connection state
		if (networkInfo2.isConnected()) {
			ContactSyncManager.getInstance().reset();

			boolean isInForeground = DeviceUtil.isAppInForeground();
			if (keepAliveSetting || isInForeground) {
				// An existing connection is kept, and only the entry host is resolved again.
				if (!PushManager.getInstance().isConnected()) {
					PushManager.getInstance().connect(true);
				} else
					PushManager.getInstance().resolveEntryHost();


				ConnectionHelper.getInstance().startProbe(true, false);
			}
			// The alarm is scheduled on every connect, even when the app is in the background with
			// keep-alive off.
			AlarmScheduler.getInstance().scheduleAlarm();
		} else 	{
			ContactSyncManager.getInstance().reset();
			AlarmScheduler.getInstance().cancelAlarm();

			ConnectionHelper.getInstance().stopProbe();

			// Login state 0 is set before the chat room and call are ended, and the call is failed
			// with -1 before the hang-up.
			PushManager.getInstance().setLoginState((byte) 0);
			ChatRoomManager.leaveRoom();
			CallStateManager.onCallFailed(-1);
			CallApi.hangUp();
		}

		super.onReceive(context, intent);
	}
}
