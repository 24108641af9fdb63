/*
 * On each alarm broadcast, builds a BackPack through PacketFactory and sends it with PacketSender.
 * If a ConnectionControllerService instance exists, it first schedules a repeating wake-up alarm
 * that broadcasts to MsgBackReceiver. With no instance, the packet is still sent but no alarm is
 * scheduled.
 */
package com.lanlevio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlevio.tcp.PacketSender;
import com.lanlevio.tcp.packet.BackPack;
import com.lanlevio.tcp.packet.PacketFactory;

public class AlarmReceiver extends BroadcastReceiver{

	public AlarmReceiver() {	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
				
		BackPack pack = (BackPack)PacketFactory.CreateDataPack((byte) 0, (byte) 2);		
		/* 设置定时器回报状态 */		
		ConnectionControllerService mConnectionControllerService = ConnectionControllerService.getInstance();		
		
		if (mConnectionControllerService != null){
			Context appContext = ConnectionControllerService.getInstance().getApplicationContext();	
			Intent mIntent = new Intent(appContext, MsgBackReceiver.class);	
			// The same request code with FLAG_UPDATE_CURRENT yields the same PendingIntent, so
			// each run replaces the earlier alarm instead of adding one.
			PendingIntent mPendingIntent  = PendingIntent.getBroadcast(appContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager mAlarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
			// The alarm first fires 20 s from now and then every 20 s (20*1000 ms), waking the
			// device.
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ 20*1000, 20*1000, mPendingIntent);
		}
		
		PacketSender.send(pack);
		
	}

}
