/*
 * Dialog button listener that opens the recharge screen, first recording an event when
 * clearAccount is set. It does not check which button was pressed.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;
import cn.Velmeria.PhonePlus.PNApplication;

final class RechargeDialogListener implements DialogInterface.OnClickListener {
    private final boolean clearAccount;
    private final Context context;

    RechargeDialogListener(boolean clearAccount, Context context) {
        this.clearAccount = clearAccount;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.clearAccount) {
            PNApplication.recordEvent("", "");
        }
        RechargeAct.start(context);
    }
}
