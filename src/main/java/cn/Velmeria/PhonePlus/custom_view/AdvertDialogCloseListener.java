/*
 * Closes the advert dialog by starting its slide-up exit animation; AdvertDialogAnimatorListener
 * dismisses the dialog when that animation ends.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class AdvertDialogCloseListener implements View.OnClickListener {

    final AdvertDialog dialog;

    AdvertDialogCloseListener(AdvertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.animateView(dialog.container, false);
    }
}
