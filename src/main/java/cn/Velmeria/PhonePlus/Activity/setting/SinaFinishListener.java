/*
 * Finishes UnBindSinaAct when a button on the dialog this listener is attached to is clicked;
 * which button it was is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

class SinaFinishListener implements DialogInterface.OnClickListener {
    
    final UnBindSinaAct activity;
    
    SinaFinishListener(UnBindSinaAct unBindSinaAct) {
        activity = unBindSinaAct;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
