package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.service.CallReportManager;

/**
 * The cancel button on the status bar, shown while a call-back is being placed: it stops
 * waiting for the call-back and hides the bar.
 */
class AssistantHideClickListener implements View.OnClickListener {
    final BaseActivity activity;

    AssistantHideClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallReportManager.clearReporting();
        activity.hideVoiceStatusBar();
    }
}
