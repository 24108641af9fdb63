/*
 * On a date-change broadcast, reschedules the alarm and the heartbeat and resets the push time
 * base, after the base receiver's handling has run.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.service.push.AlarmScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;

public class DateChangeReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		AlarmScheduler.getInstance().scheduleAlarm();
		AlarmScheduler.getInstance().scheduleHeartbeat();
		PushManager.getInstance().resetTimeBase();
	}
}
