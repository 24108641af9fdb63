/*
 * Hangs up the meeting shown by PhoneMeetingReceiveAct when the device reports an incoming ringing
 * call. The broadcast's intent is not read; the current call state is queried instead.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 电话监听的广播接收器
 */
class CallStateReceiver extends BroadcastReceiver {

    final PhoneMeetingReceiveAct activity;

    CallStateReceiver(PhoneMeetingReceiveAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telePhoneManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the ringing state acts; idle and off-hook broadcasts pass through with no effect.
        switch (telePhoneManager.getCallState()) {
        case TelephonyManager.CALL_STATE_RINGING: //来电响铃时挂断会议
            activity.hangUpMeeting(true);
            break;
        }

    }

}
