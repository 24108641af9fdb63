/*
 * Closes the BaseTaskAct screen whenever the dialog it listens to is dismissed, whatever caused
 * the dismissal.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class BaseTaskDismissListener implements DialogInterface.OnDismissListener {
    
    final BaseTaskAct activity;
    
    BaseTaskDismissListener(BaseTaskAct baseTaskAct) {
        activity = baseTaskAct;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
