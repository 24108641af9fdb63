/*
 * Click listener that dismisses the PopupWindow given to its constructor, whichever attached view
 * was tapped.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final MineAct activity;
    final PopupWindow popupWindow;

    PopupDismissListener(MineAct activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
