/*
 * Click listener that forwards a tap on any view it is attached to to
 * CompleteUserDetailAct.openImageSelector.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class CompleteUserDetailClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    CompleteUserDetailClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageSelector();
    }
}
