/*
 * Runs on the UI thread after the lucky-person lookup. It first dismisses the loading dialog, then
 * on code 0 opens LuckyMoneyDetailAct with the message, persons and total; any other code shows a
 * network toast.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.Activity.message.lucky_money.LuckyMoneyDetailAct;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;

class LuckyMoneyListRunnable implements Runnable {

    final LuckyMoneyListCallback parent;
    final int code;
    final ArrayList persons;
    final int total;

    LuckyMoneyListRunnable(LuckyMoneyListCallback parent, int code, ArrayList persons, int total) {
        this.parent = parent;
        this.code = code;
        this.persons = persons;
        this.total = total;
    }

    @Override
    public void run() {
        parent.activity.dismissLoadingDialog();
        if (code == 0) {
            // resultType 1 passes true and 0 passes false as the fourth argument; any other value
            // opens nothing once the dialog is closed.
            if (parent.resultType == 1) {
                LuckyMoneyDetailAct.start(parent.activity.getAppContext(), true, parent.message, true, persons, total);
            } else if (parent.resultType == 0) {
                LuckyMoneyDetailAct.start(parent.activity.getAppContext(), true, parent.message, false, persons, total);
            }
        } else {
            UiHelper.showNetworkToast(parent.activity.getAppContext());
        }
    }
}
