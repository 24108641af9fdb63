package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading view once it has faded out, and ends the save, so cropImage is taken again.
 */
class SaveAnimationListener implements Animation.AnimationListener {
    final CropView view;

    SaveAnimationListener(SaveCropTask task, CropView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.loadingView.setVisibility(View.GONE);
        view.cropping = false;
    }
}
