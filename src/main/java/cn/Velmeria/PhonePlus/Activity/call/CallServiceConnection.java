/*
 * Links the call screen to the bound call service. On connect it takes the service from the binder
 * and hands it to the activity; on loss it clears the service and closes the screen.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.Velmeria.PhonePlus.service.VoIPCallBinder;

class CallServiceConnection implements ServiceConnection {
	final CalllandAct activity;

	CallServiceConnection(CalllandAct act) {
		activity = act;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		VoIPCallBinder binder = (VoIPCallBinder) service;
		activity.callService = binder.getService();

		// A binder that returns no service closes the screen instead of attaching.
		if (activity.callService != null) {
			activity.attachCallService(activity.callService);
		} else {
			activity.finish();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.callService = null;
		activity.finish();
	}
}
