/*
 * When the advert dialog appears, puts the rounded bitmap into the image view if both the advert
 * and the bitmap were set. It then plays the scale-in entry animation either way.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.DialogInterface;

class AdvertDialogShowListener implements DialogInterface.OnShowListener {

    final AdvertDialog dialog;

    AdvertDialogShowListener(AdvertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.dialog.advert != null && this.dialog.blurredBitmap != null) {
            this.dialog.setAdvertImage(this.dialog.advertImage, this.dialog.blurredBitmap);
        }
        this.dialog.animateView(this.dialog.container, true);
    }
}
