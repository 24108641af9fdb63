/*
 * Reads incoming SMS PDUs from the broadcast extras and extracts a code from each message body
 * with StringUtils.extractCode. For every non-blank code it fills BaseVerifyAct's code field,
 * calls onSmsReceived, moves the cursor to the end and clicks submit. Missing extras or a missing
 * "pdus" entry end handling without any action.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class SmsCodeReceiver extends BaseReceiver {

    final BaseVerifyAct activity;

    SmsCodeReceiver(BaseVerifyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        // Each PDU is parsed and matched separately, so several matching PDUs in one broadcast
        // fill the field and click submit several times.
        for (Object myPdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) myPdu);

            String content = message.getMessageBody();
            message.getOriginatingAddress();
            String matchedCode = "";
            if (!StringUtils.isBlank(content)) {
                matchedCode = StringUtils.extractCode(content);
            }
            if (!StringUtils.isBlank(matchedCode)) {
                activity.codeEdit.setText(matchedCode);
                activity.onSmsReceived(matchedCode);
                activity.codeEdit.setSelection(matchedCode.length());
                activity.submitButton.performClick();
            }
        }
    }
}
