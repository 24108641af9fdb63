/*
 * Finishes UnBindTencentAct when a button on its dialog is clicked; the dialog and the button
 * index are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class TencentFinishListener implements DialogInterface.OnClickListener {
    
    final UnBindTencentAct activity;
    
    TencentFinishListener(UnBindTencentAct unBindTencentAct) {
        activity = unBindTencentAct;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
