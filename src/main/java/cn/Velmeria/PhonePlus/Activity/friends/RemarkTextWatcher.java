/*
 * Keeps the remark editor's counter and clear button in step with the text. After each change the
 * counter shows the current length out of 20, for example "7/20", and the clear button is hidden
 * while the field is empty.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RemarkTextWatcher implements TextWatcher {
    final RemarkEditAct remarkEditAct;

    RemarkTextWatcher(RemarkEditAct act) {
        this.remarkEditAct = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.remarkEditAct.counterView.setText(s.length() + "/20");
        if (s.length() == 0) {
            // INVISIBLE keeps the button's space in the layout, so surrounding views do not shift
            // when it hides.
            this.remarkEditAct.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.remarkEditAct.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
