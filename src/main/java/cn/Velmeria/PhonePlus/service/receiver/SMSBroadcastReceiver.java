/*
 * Turns each incoming SMS broadcast into handler messages. Each PDU in the extras is decoded, and
 * its sender and body are posted as one bundle under code 2190 through HandlerManager.
 */
package cn.Velmeria.PhonePlus.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.Velmeria.PhonePlus.service.HandlerManager;

/**
 * ClassName:SMSBroadcastReceiver.java<br>
 * Function: 短信接收者
 */
public class SMSBroadcastReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first, so the services are bound or BootService is started before the message is
        // passed on.
        super.onReceive(context, intent);
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            // There is one message per PDU, so an SMS split into several parts is posted as
            // several separate messages rather than joined.
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String message = messages[i].getMessageBody();
                String sender = messages[i].getOriginatingAddress();
                Bundle data = new Bundle();
                data.putString("KEY_SENDER", sender);
                data.putString("KEY_CONTENT", message);
                HandlerManager.getInstance().sendMessage(2190, data);
            }
        }
    }

}
