/*
 * Shows a cancelable confirmation dialog for unbinding Tencent. The positive button goes to
 * TencentUnbindOkListener and the negative one to TencentUnbindCancelListener; both reach the
 * activity through this task's field.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class TencentUnbindConfirmTask extends ValueRunnable<UnBindTencentAct> {

    final UnBindTencentAct activity;

    TencentUnbindConfirmTask(UnBindTencentAct unBindTencentAct) {
        activity = unBindTencentAct;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.ti_shi);
        builder.setMessage(StringResources.ni_de_ten_xun_zhang_hybd);
        builder.setPositiveButton(StringResources.que_ding, new TencentUnbindOkListener(this));
        builder.setNegativeButton(StringResources.qu_xiao, new TencentUnbindCancelListener(this));
        // Cancelling with back runs neither button listener, so handler 4 is not reset on that
        // path.
        builder.setCancelable(true);
        builder.show();
    }
}
