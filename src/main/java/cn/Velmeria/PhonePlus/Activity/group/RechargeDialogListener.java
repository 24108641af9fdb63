/*
 * Opens the recharge screen through RechargeAct.start with the stored context for any dialog
 * button it is attached to, since the which argument is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;

/**
 * 充值对话框按钮监听
 */
final class RechargeDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    RechargeDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            RechargeAct.start(this.context);
    }
}
