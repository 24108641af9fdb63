/*
 * Dismisses the advert dialog when the closing animation from animateView(container, false) ends,
 * so the dialog goes away only after the slide-out finishes.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AdvertDialogAnimatorListener extends AnimatorListenerAdapter {

    final AdvertDialog dialog;

    AdvertDialogAnimatorListener(AdvertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.dismiss();
    }
}
