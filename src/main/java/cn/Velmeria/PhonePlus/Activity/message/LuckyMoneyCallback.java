/*
 * Receives the lucky-person lookup result and moves it to the activity's UI thread through
 * LuckyMoneyResultRunnable. Only the result code and the person list are passed on.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.http_handlers.LuckyPersonHandler;

import java.util.ArrayList;

class LuckyMoneyCallback extends LuckyPersonHandler {

    final SingleMessageDetailAct activity;
    final PNMessage message;

    LuckyMoneyCallback(SingleMessageDetailAct activity, String taskId, long redId, String symbol, PNMessage message) {
        super(taskId, redId, symbol);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResult(String taskID, int handleResult, int hbState, String mTitle, ArrayList<LuckyPerson> luckPersonList) {
        // runOnUiThread is needed because the runnable dismisses a dialog and starts an activity.
        activity.runOnUiThread(new LuckyMoneyResultRunnable(this, handleResult, luckPersonList));
    }
}
