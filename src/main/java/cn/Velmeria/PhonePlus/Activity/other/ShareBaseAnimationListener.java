package cn.Velmeria.PhonePlus.Activity.other;

import android.view.animation.Animation;

/**
 * The share panel has slid out: the screen closes without a transition of its own.
 */
class ShareBaseAnimationListener implements Animation.AnimationListener {
    final ShareBaseAct activity;

    ShareBaseAnimationListener(ShareBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
