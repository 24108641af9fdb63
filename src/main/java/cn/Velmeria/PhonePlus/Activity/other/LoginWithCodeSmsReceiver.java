/*
 * Reads SMS broadcasts for the code-login activity and extracts a code from each message body.
 * When a code is found, it fills the code field and submits by clicking the login button.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class LoginWithCodeSmsReceiver extends BaseReceiver {
    final LoginWithCodeAct loginAct;

    LoginWithCodeSmsReceiver(LoginWithCodeAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Bundle extra = intent.getExtras();
        if (extra != null) {
            // The pdus extra holds one raw PDU byte array per message part, and each part is
            // parsed separately.
            Object[] smsExtra = (Object[]) extra.get("pdus");
            if (smsExtra != null) {
                for (Object aSmsExtra : smsExtra) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) aSmsExtra);
                    String body = sms.getMessageBody();
                    sms.getOriginatingAddress();
                    String code = "";
                    // A blank body skips extraction, leaving code empty so that part is ignored.
                    if (!StringUtils.isBlank(body)) {
                        code = StringUtils.extractCode(body);
                    }
                    // This runs for each part that yields a code, and the code is also passed to
                    // sendPhoneNumber.
                    if (!StringUtils.isBlank(code)) {
                        loginAct.codeEdit.setText(code);
                        loginAct.sendPhoneNumber(code);
                        // The caret is placed after the inserted code before the login button's
                        // click is simulated.
                        loginAct.codeEdit.setSelection(code.length());
                        loginAct.loginButton.performClick();
                    }
                }
            }

        }
    }
}
