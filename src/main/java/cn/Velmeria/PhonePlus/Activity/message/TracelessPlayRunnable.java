/*
 * Starts the traceless timer unless it is already playing this activity's message. It then adds a
 * PreDrawPlayListener to the voice icon's view tree, so each run adds one more listener.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;

class TracelessPlayRunnable implements Runnable {

    final TracelessVoiceDetailAct activity;

    TracelessPlayRunnable(TracelessVoiceDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        if (!TracelessTimerManager.getInstance().isPlay(activity.message)) {
            TracelessTimerManager.getInstance().start();
        }

        activity.voiceIcon.getViewTreeObserver().addOnPreDrawListener(new PreDrawPlayListener(this));
    }
}
