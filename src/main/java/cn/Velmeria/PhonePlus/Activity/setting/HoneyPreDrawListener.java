/*
 * Waits for the refresh view's first pre-draw, unregisters itself so it runs only once, then posts
 * HoneyDelayedRunnable to start the refresh 50 ms later.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.ViewTreeObserver;

class HoneyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HoneyDetailAct activity;

    HoneyPreDrawListener(HoneyDetailAct honeyDetailAct) {
        activity = honeyDetailAct;
    }

    @Override
    public boolean onPreDraw() {
        activity.refreshView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The refresh starts 50 ms after the first pre-draw.
        activity.refreshView.postDelayed(new HoneyDelayedRunnable(this), 50L);
        // Returning true lets the current frame draw as normal.
        return true;
    }
}
