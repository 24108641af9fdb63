/*
 * Keyboard action listener for the remark field. Only action id 6 calls RemarkEditAct.onDone and
 * reports the action handled. Every other action returns false, so the default handling still
 * runs.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.KeyEvent;
import android.widget.TextView;

class RemarkEditorActionListener implements TextView.OnEditorActionListener {
    final RemarkEditAct remarkEditAct;

    RemarkEditorActionListener(RemarkEditAct act) {
        this.remarkEditAct = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        this.remarkEditAct.onDone(v);
        return true;
    }
}
