/*
 * Decodes received SMS PDUs from an intent and starts the SMS date sync.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsMessage;

/**
 * sms helper.
 *
 */
public final class SmsUtils {
	
	static final Uri SENT_URI = Uri.parse("content://sms/sent");
	static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	
	public static SmsMessage[] getMessagesFromIntent(Intent intent) {
		// An intent without a "pdus" extra makes messages null, and the length access then throws.
		Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
		byte[][] pduObjs = new byte[messages.length][];
		for (int i = 0; i < pduObjs.length; i++) {
			pduObjs[i] = (byte[]) messages[i];
		}
		
		// convert
		byte[][] pdus = new byte[pduObjs.length][];
		int pduCount = pdus.length;
		SmsMessage[] msgs = new SmsMessage[pduCount];
		for (int i = 0; i < pduCount; i++) {
			pdus[i] = pduObjs[i];
			msgs[i] = SmsMessage.createFromPdu(pdus[i]);
		}
		return msgs;
	}
	
	public static void startSync() {
		// This calls doSync directly, so the queries run and block on the calling thread instead
		// of in the background.
		new SmsDateSyncTask().doSync(new Void[0]);
	}
	
}
