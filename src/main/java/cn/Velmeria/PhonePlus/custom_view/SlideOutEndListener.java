package cn.Velmeria.PhonePlus.custom_view;

import android.view.animation.Animation;

/**
 * Ends the dial pad's hide animation: once the fade is over, HideViewRunnable hides the pad on
 * the next frame.
 */
class SlideOutEndListener implements Animation.AnimationListener {

    final Dialpad dialPad;

    SlideOutEndListener(Dialpad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the pad is not hidden while the animation is still being finished.
        dialPad.post(new HideViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
