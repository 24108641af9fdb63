/*
 * Runs on the UI thread after the lucky-person lookup. It dismisses the loading dialog, then on
 * code 0 opens LuckyMoneyDetailAct with the message and persons; any other code shows a network
 * toast.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.Activity.message.lucky_money.LuckyMoneyDetailAct;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;

class LuckyMoneyResultRunnable implements Runnable {

    final LuckyMoneyCallback parent;
    final int code;
    final ArrayList persons;

    LuckyMoneyResultRunnable(LuckyMoneyCallback parent, int code, ArrayList persons) {
        this.parent = parent;
        this.code = code;
        this.persons = persons;
    }

    @Override
    public void run() {
        parent.activity.dismissLoadingDialog();
        if (code == 0) {
            LuckyMoneyDetailAct.start(parent.activity.getAppContext(), true, parent.message, false, persons);
        } else {
            UiHelper.showNetworkToast(parent.activity.getAppContext());
        }
    }
}
