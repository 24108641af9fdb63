/*
 * Dismisses its OptionPopupWindow on click; that popup attaches it to its content root.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final OptionPopupWindow popup;

    PopupDismissListener(OptionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        popup.dismiss();
    }
}
