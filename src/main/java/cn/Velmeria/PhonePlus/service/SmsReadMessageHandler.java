/*
 * Handles message 2234, registered through HandlerManager by SmsReadTracker, by removing the given
 * sms id from that user's set in userSmsIds, so a later markSmsRead for that id saves and sends
 * again.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Set;

/**
 * 信息读取回调监听
 */
class SmsReadMessageHandler implements Handler.Callback {

    final SmsReadTracker owner;

    SmsReadMessageHandler(SmsReadTracker owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2234: {
                Bundle data = msg.getData();
                int userId = data.getInt("KEY_USER_ID");
                long smsId = data.getLong("KEY_SMS_ID");

                // When the user has no set, nothing was tracked and the message changes nothing.
                Set<Long> readSmses = owner.userSmsIds.get(userId);
                if (readSmses != null) {
                    readSmses.remove(smsId);
                }
                break;
            }
            default:
                break;
        }
        // Returns true for every message, known or not, so the Handler's own handleMessage is
        // never reached.
        return true;
    }
}
