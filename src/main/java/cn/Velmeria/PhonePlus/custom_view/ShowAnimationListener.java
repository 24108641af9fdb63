package cn.Velmeria.PhonePlus.custom_view;

import android.view.animation.Animation;

/**
 * Clears the dial pad's animating flag once its slide-in ends, so keys work again.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    final Dialpad dialPad;

    ShowAnimationListener(Dialpad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialPad.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
