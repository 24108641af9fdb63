/*
 * Schedules two one-shot system alarms through AlarmManager: a heartbeat that starts PNPushService
 * with the heartbeat action three minutes ahead on the wall clock, and a broadcast alarm whose
 * clock type and delay come from the push channel's config. Both go through setAlarm, which picks
 * exact delivery where the platform offers it. Only the broadcast alarm's PendingIntent is kept,
 * so cancelAlarm can cancel that one alone. Callers share one scheduler through getInstance.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import cn.Velmeria.PhonePlus.PNApplication;

public class AlarmScheduler {

	private final String	tag	= "PesAlarmManager";

	private AlarmManager	alarmManager;

	private static AlarmScheduler	instance	= null;
	/**
	 * Last intent passed by scheduleAlarm; null before the first call and after cancelAlarm.
	 */
	private PendingIntent pendingAlarm;

	public AlarmScheduler(){
		alarmManager = (AlarmManager) PNApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

	}

	public static AlarmScheduler getInstance(){
		if(instance == null){
			instance = new AlarmScheduler();
		}
		return instance;
	}

	@SuppressLint("SimpleDateFormat")
	public void scheduleHeartbeat() {
		Context context = PNApplication.getAppContext();
		Intent it = new Intent(context, PNPushService.class);
		it.setAction("cn.velmeria.phoneplus.action.APP_HEARTBEAT");
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent and request
		// code 0, so an older heartbeat alarm holding it no longer fires.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC_WAKEUP counts wall-clock time, so the base is currentTimeMillis; 3 * 60 * 1000 is
		// 180000 ms.
		setAlarm(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 60 * 1000, pendingIntent);
	}

	@SuppressLint("SimpleDateFormat")
	public void scheduleAlarm() {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(PNApplication.getAppContext(), 1, new Intent("cn.velmeria.phoneplus.action.ALARM"), PendingIntent.FLAG_CANCEL_CURRENT);
		int type = getAlarmType();
		// Elapsed-realtime alarm types count from boot, so their base must be elapsedRealtime,
		// while the RTC types need wall-clock time. Example: an elapsed type at 500000 ms with a
		// 60 s interval triggers at 560000.
		long now = (type == AlarmManager.ELAPSED_REALTIME || type == AlarmManager.ELAPSED_REALTIME_WAKEUP) ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
		setAlarm(type, now + getAlarmInterval(), pendingIntent);
		// Stored only after the alarm is set, so cancelAlarm has something to cancel.
		this.pendingAlarm = pendingIntent;
	}

	/**
	 * From KitKat on, set may batch or defer delivery, so setExact is used there; before KitKat,
	 * set already fires at the given time.
	 */
	private void setAlarm(int type, long triggerAtMillis, PendingIntent pIntent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(type, triggerAtMillis, pIntent);
		} else {
			alarmManager.set(type, triggerAtMillis, pIntent);
		}
	}

	public int getAlarmType() {
		int result = 0;
		try {
			result = PushManager.getInstance().getChannel().getConfig().getAlarmType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failed lookup or an out-of-range type falls back to 0. For example, 5 becomes 0, which
		// is RTC_WAKEUP.
		if (result < 0 || result > 3) {
			result = 0;
		}

		return result;
	}

	public int getAlarmInterval() {
		int result = 60;
		try {
			result = PushManager.getInstance().getChannel().getConfig().getAlarmIntervalSeconds();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The config gives seconds and AlarmManager needs ms: the default 60 becomes 60000.
		return result * 1000;
	}
    public void cancelAlarm(){
        // Does nothing when no broadcast alarm is held, and clearing the field makes a second call
        // a no-op.
        if(pendingAlarm != null){
            alarmManager.cancel(pendingAlarm);
            pendingAlarm = null;
        }
    }

}
