/*
 * Click listener on the remark editor's save control that calls RemarkEditAct.confirmExit instead
 * of saving directly.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class RemarkSaveClickListener implements View.OnClickListener {
    final RemarkEditAct remarkEditAct;

    RemarkSaveClickListener(RemarkEditAct act) {
        this.remarkEditAct = act;
    }

    @Override
    public void onClick(View v) {
        this.remarkEditAct.confirmExit();
    }
}
