/*
 * Receives the lucky-person lookup result and moves it to the activity's UI thread through
 * LuckyMoneyListRunnable. It keeps the resultType and message given at construction for that
 * runnable to read.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.http_handlers.LuckyPersonHandler;

import java.util.ArrayList;

class LuckyMoneyListCallback extends LuckyPersonHandler {

    final SingleMessageDetailAct activity;
    final int resultType;
    final PNMessage message;

    LuckyMoneyListCallback(SingleMessageDetailAct activity, String taskId, long redId, String symbol, int resultType, PNMessage message) {
        super(taskId, redId, symbol);
        this.activity = activity;
        this.resultType = resultType;
        this.message = message;
    }

    @Override
    public void onResult(String taskID, int handleResult, int hbState, String mTitle, ArrayList<LuckyPerson> luckPersonList) {
        // hbState is passed into the runnable's total slot.
        activity.runOnUiThread(new LuckyMoneyListRunnable(this, handleResult, luckPersonList, hbState));
    }
}
