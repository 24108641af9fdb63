/*
 * Tapping the clear button empties the owning field's text; this listener changes nothing else
 * itself.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {

    final ClearableEditText editText;

    ClearButtonClickListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {

        editText.holder.editText.setText("");
    }
}
