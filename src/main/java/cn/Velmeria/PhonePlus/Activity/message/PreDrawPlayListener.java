/*
 * Starts the activity's voice animation on each pre-draw pass while it is registered, and returns
 * true so drawing goes on.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.ViewTreeObserver;

class PreDrawPlayListener implements ViewTreeObserver.OnPreDrawListener {

    final TracelessPlayRunnable task;

    PreDrawPlayListener(TracelessPlayRunnable playTask) {
        task = playTask;
    }

    @Override
    public boolean onPreDraw() {
        task.activity.voiceAnimation.start();
        return true;
    }
}
