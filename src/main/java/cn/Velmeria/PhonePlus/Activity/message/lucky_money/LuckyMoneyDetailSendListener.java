/*
 * Click handler for the detail screen's send button. If a SendLuckyMoneyAct is already in the
 * activity stack, it returns to that screen through findAndPopActivity. Otherwise it opens a new
 * one addressed to the message's intId.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ActivityStack;

class LuckyMoneyDetailSendListener extends ExtendOnClickListener {
    final LuckyMoneyDetailAct detailAct;

    LuckyMoneyDetailSendListener(LuckyMoneyDetailAct detailAct) {
        this.detailAct = detailAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{SendLuckyMoneyAct.class})) {
            ActivityStack.getInstance().findAndPopActivity(SendLuckyMoneyAct.class);
        } else {
            SendLuckyMoneyAct.start(detailAct.getAppContext(), detailAct.pnMessage.getIntId());
        }
    }
}
