/*
 * Send button handler. It runs only while a receiver id is set and nothing has been sent yet. It
 * then reads the amount and the note, puts the default greeting in place of a blank note, and
 * calls sendMoney.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class SendMoneyClickListener extends ExtendOnClickListener {
    final SendLuckyMoneyAct activity;

    SendMoneyClickListener(SendLuckyMoneyAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Acts only when networkAvailable is set and the click is not repeated.
        if (networkAvailable && !repeated) {
            if (activity.receiveId > 0 && activity.sentCount <= 0) {
                try {
                    String words = activity.messageInput.getText().toString();
                    String message = StringUtils.isBlank(words) ? activity.getString(StringResources.gong_xi_fa_cai_da_jdl) : words;
                    // Integer.valueOf throws for an empty or non-numeric amount such as "" or
                    // "1.5", and that shows the prompt toast instead of sending.
                    activity.sendMoney(Integer.valueOf(activity.numInput.getText().toString()), message, activity.receiveId);
                } catch (NumberFormatException e) {
                    activity.showToastById(StringResources.qing_shu_ru_he_fa_dzssl);
                }
            }
        }

    }
}
