/*
 * Shows a cancelable confirmation dialog for unbinding Sina. The positive button goes to
 * SinaUnbindOkListener and the negative one to SinaUnbindCancelListener; both reach the activity
 * through this task's field.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class SinaUnbindConfirmTask extends ValueRunnable<UnBindSinaAct> {

    final UnBindSinaAct activity;

    SinaUnbindConfirmTask(UnBindSinaAct unBindSinaAct, UnBindSinaAct target) {
        super(target);
        activity = unBindSinaAct;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.ti_shi);
        builder.setMessage(StringResources.ni_de_xin_lang_zhang_hybd);
        builder.setPositiveButton(StringResources.que_ding, new SinaUnbindOkListener(this));
        builder.setNegativeButton(StringResources.qu_xiao, new SinaUnbindCancelListener(this));
        // Cancelling with back runs neither button listener, so handler 5 is not reset on that
        // path.
        builder.setCancelable(true);
        builder.show();
    }
}
