/*
 * Records the time of the latest incoming SMS in the last logged-in user's preferences, under
 * SDKEY_CALL_VALID_DATE2. Actions other than the two handled ones do nothing.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.SmsUtils;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		switch (intent.getAction()) {
			case Telephony.Sms.Intents.SMS_DELIVER_ACTION: {

				SmsMessage[] msgs = SmsUtils.getMessagesFromIntent(intent);
				// Any null message, or one marked unsent on the SIM, drops the whole broadcast
				// before the time is recorded.
				for (SmsMessage message : msgs) {
					if (message == null || message.getStatusOnIcc() == SmsManager.STATUS_ON_ICC_UNSENT)
						return; // 无效的短信
				}
			}
			// falls through
			case Telephony.Sms.Intents.SMS_RECEIVED_ACTION: {
				SharedPreferences prefs = SharedPrefsProvider.getPrefs(LoginSession.getLastLoginUserId());
				long currentTime = prefs.getLong("SDKEY_CALL_VALID_DATE2", 0);
				long nowDate = System.currentTimeMillis();
				// The stored value only moves forward. A missing key reads as 0, so the first SMS
				// always writes.
				if (nowDate > currentTime) {
					prefs.edit().putLong("SDKEY_CALL_VALID_DATE2", nowDate).apply();
				}

				break;
			}
		}
	}
}
