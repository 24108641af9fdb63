/*
 * View click listener that dismisses the dialog it was constructed with; the clicked view is not
 * consulted.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;
    final Dialog dialog;

    DismissOnClickListener(SingleMessageDetailAct activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
