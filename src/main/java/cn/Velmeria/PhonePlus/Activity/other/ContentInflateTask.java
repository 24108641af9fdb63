package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

/**
 * Runs once the content is in place: a screen that shows no voice bar hides it.
 */
class ContentInflateTask implements Runnable {
    final BaseAct act;

    ContentInflateTask(BaseAct act, View content) {
        this.act = act;
    }

    @Override
    public void run() {
        if (!act.shouldShowVoiceBar()) {
            act.hideVoiceHintLayout();
            act.voiceHintLayout.setVisibility(View.GONE);
        }
    }
}
