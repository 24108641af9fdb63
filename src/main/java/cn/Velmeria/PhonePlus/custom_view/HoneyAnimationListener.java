package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the honey change count once its pop-up animation has played.
 */
class HoneyAnimationListener implements Animation.AnimationListener {

    final TabHostButton button;

    HoneyAnimationListener(TabHostButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.getViewHolder().count.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
