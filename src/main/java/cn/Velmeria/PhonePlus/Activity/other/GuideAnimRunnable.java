package cn.Velmeria.PhonePlus.Activity.other;

import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.Activity.AnimRes;

/**
 * Posted on the splash while the services are not yet bound: plays the entry animation on the
 * main container (finishSplash clears it) and then waits for the services.
 */
class GuideAnimRunnable implements Runnable {
    final MainAct mainAct;

    GuideAnimRunnable(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        mainAct.mainContainer.startAnimation(AnimationUtils.loadAnimation(mainAct.getAppContext(), AnimRes.fade_in_anim));
        mainAct.subscribeStateCallbacks();
    }
}
